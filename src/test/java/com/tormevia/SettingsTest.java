/*
 * Drives the settings screen and the buttons through touches given in world units, scaled to a
 * screen 480 pixels wide. Presets save at once, while a slider makes a custom difficulty that
 * cancel undoes and S saves. Each difficulty and each custom combination keeps its own high score,
 * and a button fires only when both the press and the release fall inside it.
 */
package com.tormevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tormevia.GameWorld.GameWorld;
import com.tormevia.ZBHelpers.AssetLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The settings screen and the buttons, through touches in world units (136 wide, midPointY 113). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Pixels per world unit are 480 / 136 ≈ 3.53, so world x 67 becomes about 236 px.
	 */
	private static final float SCALE = 480 / 136f;
	private GameDriver game = new GameDriver();
	private GameWorld world = game.world();

	@After
	public void close() {
		game.close();
	}

	@Test
	public void presetsSaveWhileASliderMakesACustomDifficultyThatCancelUndoesAndSSaves() {
		game.key(KeyEvent.KEYCODE_S);
		assertEquals("settings", game.screen());
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").toString().contains("screen=Game Settings"));
		game.tapWorld(24, 51);
		assertEquals(1, world.getDifficulty());
		// The Easy preset gives difficulty 1 with pipe spacing 85 and, once saved, bird size 12.
		assertEquals(85, world.getPipeSpacing(), 0);
		game.tapWorld(89, 129);
		assertEquals(1, game.world().getDifficulty());
		game.tapWorld(117, 216);
		assertEquals("menu", game.screen());
		assertEquals(1, AssetLoader.getDifficulty());
		assertEquals(12, AssetLoader.getBirdSize(), 0);
		assertEquals(85, AssetLoader.getPipeSpacing(), 0);

		game.key(KeyEvent.KEYCODE_S);
		dragSizeKnob();
		assertEquals(0, world.getDifficulty());
		// Moving a slider turns the difficulty to 0, custom, and resizes the bird at once.
		assertEquals(17, world.getBirdSize(), 0.5);
		assertEquals(17, world.getBird().getWidth(), 0.5);
		game.tapWorld(19, 216);
		assertEquals("menu", game.screen());
		// Cancel at 19, 216 restores the Easy preset along with the bird's width of 12.
		assertEquals(1, world.getDifficulty());
		assertEquals(12, world.getBird().getWidth(), 0);

		game.key(KeyEvent.KEYCODE_S);
		dragSizeKnob();
		game.key(KeyEvent.KEYCODE_S);
		assertEquals("menu", game.screen());
		assertEquals(0, AssetLoader.getDifficulty());
		assertEquals(17, AssetLoader.getBirdSize(), 0.5);
	}

	@Test
	public void everyDifficultyAndEveryCustomSettingKeepsItsOwnHighScore() {
		world.setDifficulty(1);
		world.setScore(4);
		world.setDifficulty(3);
		world.setScore(2);
		world.setScore(1);
		world.setDifficulty(0);
		world.setBirdSize(16);
		world.setPipeGap(44);
		world.setPipeSpacing(80);
		world.setScore(6);
		assertEquals(6, world.getHighScore());
		// A custom key joins size, gap and spacing, so 16, 44 and 80 give highScore164480.
		assertEquals(6, AssetLoader.getHighScoreCustom("highScore164480"));
		world.setBirdSize(17);
		// Size 17 makes a new key that has no score yet.
		assertEquals(0, world.getHighScore());
		assertEquals(4, AssetLoader.getHighScoreEasy());
		assertEquals(0, AssetLoader.getHighScoreMedium());
		assertEquals(2, AssetLoader.getHighScoreHard());
	}

	@Test
	public void aButtonFiresOnAReleaseInsideAfterAPressOnly() {
		game.touch(MotionEvent.ACTION_DOWN, 67 * SCALE, 171 * SCALE);
		game.touch(MotionEvent.ACTION_UP, 67 * SCALE, 100 * SCALE);
		assertEquals("menu", game.screen());
		game.touch(MotionEvent.ACTION_DOWN, 67 * SCALE, 100 * SCALE);
		game.touch(MotionEvent.ACTION_UP, 67 * SCALE, 171 * SCALE);
		assertEquals("menu", game.screen());
		game.tapWorld(67, 171);
		assertEquals("ready", game.screen());
	}

	// The size slider's knob, at 12 after the Easy preset, dragged to x 100 (about 17)
	private void dragSizeKnob() {
		game.drag(36 * SCALE, 94.5f * SCALE, 100 * SCALE + 1, 94.5f * SCALE);
	}
}
