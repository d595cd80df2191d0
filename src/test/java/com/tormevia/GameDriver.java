package com.tormevia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.tormevia.BouncyBallEscape.MainActivity;
import com.tormevia.GameObjects.Bird;
import com.tormevia.GameWorld.GameWorld;
import com.tormevia.StandIns.NoGpu;
import com.tormevia.ZombieBird.ZBGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the device's part for the real MainActivity under Robolectric: the GL thread's renderer
 * callbacks with the GPU stand-in, and touches and keys on the game view.
 */
public class GameDriver {
	public final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	public final MainActivity activity = controller.get();
	public final int width, height;
	private final GL10 gl = NoGpu.gl10();
	private AndroidGraphics graphics;

	public GameDriver(int width, int height) {
		this.width = width;
		this.height = height;
		controller.setup();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20(NoGpu.gl20());
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, width, height);
		frame();
	}

	public GameDriver() {
		this(480, 800);
	}

	public GameWorld world() {
		return ((ZBGame) activity.getApplicationListener()).getWorld();
	}

	/** Which screen the world is on. */
	public String screen() {
		GameWorld world = world();
		return world.isMenu() ? "menu" : world.isReady() ? "ready" : world.isRunning() ? "running"
				: world.isPaused() ? "paused" : world.isSettings() ? "settings" : world.isGameOver() ? "game over"
				: world.isHighScore() ? "high score" : "crashed";
	}

	/** One frame, then the main looper runs what the frame posted. */
	public void frame() {
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Frames at about 60 a second for that long (libGDX takes the delta from the real clock). */
	public void play(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			frame();
			sleep(16);
		} while (System.nanoTime() < end);
	}

	/** World time in steps of 1/60 s until done holds (false if it never does), the bird flapping
	 * whenever it sinks below y 45 if hover is set. */
	public boolean stepUntil(BooleanSupplier done, boolean hover) {
		Bird bird = world().getBird();
		for (int i = 0; i < 900; i++) {
			if (done.getAsBoolean()) {
				return true;
			}
			if (hover && bird.getY() > 45) {
				bird.onClick();
			}
			world().update(1 / 60f);
		}
		return false;
	}

	/** Flaps the bird up to its hovering height. */
	public void hoverUp() {
		stepUntil(() -> world().getBird().getY() < 45, true);
	}

	/** Puts every pipe's gap centre at y (at most 89) with that size, through the world's setter. */
	public void gapAt(float y, float size) {
		world().setPipeGap(2 * (164 - y));
		world().setPipeGap(size);
	}

	/** From the menu, SPACE twice: ready, then running. */
	public void startRun() {
		key(KeyEvent.KEYCODE_SPACE);
		key(KeyEvent.KEYCODE_SPACE);
	}

	/** A run that bounces once on the ground, then hovers into a skull, and ends. */
	public void bounceThenDie() {
		stepUntil(() -> world().getBird().getBounces() == 1, false);
		hoverIntoASkull();
	}

	/** The bird hovers into the lower skull of the first pipe; true once the run has ended. */
	public boolean hoverIntoASkull() {
		hoverUp();
		gapAt(25, 20);
		world().getScroller().getPipe(0).adjust(60);
		return stepUntil(() -> !world().isRunning(), true);
	}

	/** Screen pixels; the touch reaches the game at the next frame. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap on a point of the 136-unit wide world. */
	public void tapWorld(float x, float y) {
		tap(x * width / 136f + 1, y * width / 136f + 1);
	}

	/** Down, moves in steps, up (screen pixels). */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	/** Runs the activity's lifecycle step while frames keep coming, as the GL thread would. */
	public void whileDrawing(Runnable step) {
		Thread drawer = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				graphics.onDrawFrame(gl);
				sleep(16);
			}
		});
		drawer.start();
		try {
			step.run();
		} finally {
			drawer.interrupt();
			try {
				drawer.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Pause, stop and destroy the activity. */
	public void close() {
		if (activity.isDestroyed()) {
			return;
		}
		whileDrawing(() -> controller.pause().stop().destroy());
		shadowOf(Looper.getMainLooper()).idle();
	}

	public View view() {
		return graphics.getView();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
