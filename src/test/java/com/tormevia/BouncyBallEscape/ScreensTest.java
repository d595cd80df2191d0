/*
 * Plays one game from the menu through ready, running, pause, settings, a high score and a game
 * over. After each step it checks that the right screen drew and asked MainActivity for its own
 * ads.
 */
package com.tormevia.BouncyBallEscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.tormevia.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every screen drawn frame by frame, each asking for its own ads. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void everyScreenIsDrawnAndAsksForItsAds() {
		GameDriver game = new GameDriver();
		// The menu asks for the banner.
		game.play(0.1);
		assertTrue(bannerShown());

		game.key(KeyEvent.KEYCODE_SPACE);
		assertEquals("ready", game.screen());
		game.key(KeyEvent.KEYCODE_SPACE);
		assertEquals("running", game.screen());
		assertFalse(bannerShown());

		game.key(KeyEvent.KEYCODE_P);
		assertTrue(bannerShown());
		game.key(KeyEvent.KEYCODE_S);
		game.play(0.1);
		assertEquals("settings", game.screen());
		game.key(KeyEvent.KEYCODE_S);
		game.key(KeyEvent.KEYCODE_P);
		assertEquals("running", game.screen());
		assertFalse(bannerShown());

		// The end screen asks for all ads, which shows the interstitial and so uses up the loaded
		// one.
		game.bounceThenDie();
		game.play(0.1);
		assertEquals("high score", game.screen());
		assertFalse(MainActivity.adMobInterstitialAd.isLoaded());
		assertTrue(MainActivity.adMobBannerAd.isShown());

		// Once a second has passed, the end screen takes SPACE; the ready screen then hides the
		// interstitial, and a new one has loaded.
		game.play(1.1);
		game.key(KeyEvent.KEYCODE_SPACE);
		assertEquals("ready", game.screen());
		assertTrue(MainActivity.adMobInterstitialAd.isLoaded());
		game.key(KeyEvent.KEYCODE_SPACE);
		game.hoverIntoASkull();
		game.play(0.1);
		assertEquals("game over", game.screen());
		assertFalse(MainActivity.adMobInterstitialAd.isLoaded());
		game.close();
	}

	private static boolean bannerShown() {
		// Either banner network counts as a shown banner.
		return MainActivity.adMobBannerAd.isShown() || MainActivity.appFloodBannerAd.isShown();
	}
}
