/*
 * Plays the game end to end through a GameDriver, which feeds touches, key presses and real-clock
 * frames, and checks the screen name after each input. The menu bobs the bird and signs in to Play
 * Games once after about three seconds. Taps or space start and flap, the pause button, P and back
 * toggle pause, and back on the menu finishes the activity.
 */
package com.tormevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.tormevia.GameObjects.Bird;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game played through touches and keys on the game view, with frames from the real clock. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private GameDriver game = new GameDriver();
	private Bird bird = game.world().getBird();

	@After
	public void close() {
		game.close();
	}

	@Test
	public void theMenuBobsTriesSignInOnceAfterThreeSecondsAndPlayLeadsToReady() {
		float y = bird.getY();
		game.play(2.5);
		assertNotEquals(y, bird.getY(), 0.01);
		assertFalse(game.activity.getSignedInGPGS());
		game.play(0.8);
		assertTrue(game.activity.getSignedInGPGS());

		// GameHelper treats response 10001 as a sign-out, so the client disconnects; another 0.2 s
		// then shows there is no second attempt.
		game.activity.onActivityResult(9002, 10001, null);
		assertFalse(game.activity.getSignedInGPGS());
		game.play(0.2);
		assertFalse(game.activity.getSignedInGPGS());

		game.tapWorld(67, 171);
		assertEquals("ready", game.screen());
	}

	@Test
	public void tapsStartAndFlapAndThePauseButtonPAndBackPauseAndResume() {
		game.tapWorld(67, 171);
		game.tap(240, 300);
		assertEquals("running", game.screen());
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").toString().contains("screen=Play: Medium"));
		// y grows toward the ground, so waiting until y is past 130 leaves room for the flap to
		// show as a drop in y.
		game.stepUntil(() -> bird.getY() > 130, false);
		game.tap(240, 300);
		float y = bird.getY();
		for (int i = 0; i < 6; i++) {
			game.world().update(1 / 60f);
		}
		assertTrue(bird.getY() < y);

		game.tapWorld(10, 215);
		assertEquals("paused", game.screen());
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").toString().contains("screen=Paused Game"));
		game.tapWorld(68, 103);
		assertEquals("running", game.screen());
		game.key(KeyEvent.KEYCODE_P);
		assertEquals("paused", game.screen());
		game.key(KeyEvent.KEYCODE_P);
		assertEquals("running", game.screen());
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals("paused", game.screen());
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals("running", game.screen());
		assertFalse(game.activity.isFinishing());
	}

	@Test
	public void spaceStartsAndFlapsAndBackOnTheMenuLeavesTheGame() {
		game.key(KeyEvent.KEYCODE_SPACE);
		assertEquals("ready", game.screen());
		game.key(KeyEvent.KEYCODE_SPACE);
		assertEquals("running", game.screen());
		float y = bird.getY();
		game.stepUntil(() -> bird.getY() < y - 10, false);
		assertTrue(bird.getY() < y - 10);

		// A fresh driver is needed here, because back leaves the game only from the menu.
		GameDriver menu = new GameDriver();
		menu.key(KeyEvent.KEYCODE_BACK);
		assertTrue(menu.activity.isFinishing());
		menu.close();
	}
}
