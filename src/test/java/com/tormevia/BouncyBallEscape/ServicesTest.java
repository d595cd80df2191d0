/*
 * Checks MainActivity's services through a real game run by GameDriver: Play Games sign-in, scores
 * and achievements, the games screens, the ad switch, the store page and what the lifecycle logs.
 * Each test builds its own game, and the @After method closes it. Scores and achievements load off
 * the main thread, so waitFor polls while draining the main looper instead of asserting at once.
 */
package com.tormevia.BouncyBallEscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.games.achievement.Achievements;
import com.tormevia.GameDriver;
import com.tormevia.GameWorld.GameWorld;
import com.tormevia.ZBHelpers.AssetLoader;
import com.tormevia.ZBHelpers.ShowAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** What MainActivity does for the game: Play Games, ads, analytics, rating and its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private GameDriver game = new GameDriver();
	private MainActivity activity = game.activity;
	private GameWorld world = game.world();

	@After
	public void close() {
		game.close();
	}

	@Test
	public void submittedScoresAndAchievementsComeBackAfterSignIn() {
		// Declared before sign-in with a total of 10, so four increments leave it locked and ten
		// unlock it.
		Achievements.declareIncremental("ten steps", 10);
		// While signed out, a board reads as 0.
		assertEquals(0, activity.getHighScoreGPGS(world.LEADERBOARD_EASY));
		signIn("ten steps");
		activity.submitScoreGPGS(world.LEADERBOARD_EASY, 12);
		// The board keeps the best submission, 12, rather than the later 5.
		activity.submitScoreGPGS(world.LEADERBOARD_EASY, 5);
		activity.unlockAchievementGPGS(world.ACHIEVEMENT_EASY_PEASY);
		activity.incrementAchievementGPGS("ten steps", 4);
		activity.preloadScoresAndAchievements();
		waitFor(() -> activity.getAchievementIncrementGPGS("ten steps") == 4);
		assertEquals(12, activity.getHighScoreGPGS(world.LEADERBOARD_EASY));
		assertEquals(0, activity.getHighScoreGPGS(world.LEADERBOARD_HARD));
		assertTrue(activity.isAchievementUnlockedGPGS(world.ACHIEVEMENT_EASY_PEASY));
		// -1 marks an achievement that is not incremental.
		assertEquals(-1, activity.getAchievementIncrementGPGS(world.ACHIEVEMENT_EASY_PEASY));
		assertFalse(activity.isAchievementUnlockedGPGS("ten steps"));

		// 4 + 6 reaches the total of 10, which unlocks the achievement.
		activity.incrementAchievementGPGS("ten steps", 6);
		activity.preloadScoresAndAchievements();
		waitFor(() -> activity.isAchievementUnlockedGPGS("ten steps"));

		// After this result code, the cached unlocks and scores read as cleared, as they do when
		// signed out.
		activity.onActivityResult(9002, 10001, null);
		assertFalse(activity.isAchievementUnlockedGPGS("ten steps"));
		assertEquals(0, activity.getHighScoreGPGS(world.LEADERBOARD_EASY));
	}

	@Test
	public void aRunSubmitsItsScoreUnlocksAndIncrementsAchievementsAndSyncsHighScoresOnAShock() {
		Achievements.declareIncremental(world.ACHIEVEMENT_GOOD_START, 100);
		signIn(world.ACHIEVEMENT_GOOD_START);
		activity.submitScoreGPGS(world.LEADERBOARD_EASY, 7);
		// The local hard best is 3 while the server's hard board is empty, so the sync must push
		// it up; the server's easy 7 must come down.
		AssetLoader.setHighScoreHard(3);
		activity.preloadScoresAndAchievements();
		waitFor(() -> activity.getHighScoreGPGS(world.LEADERBOARD_EASY) == 7);

		game.startRun();
		// The run scores 1 on the medium board, and the shock that ends it syncs high scores both
		// ways and adds one to the incremental achievement.
		game.bounceThenDie();
		assertEquals("high score", game.screen());
		assertEquals(7, AssetLoader.getHighScoreEasy());
		waitFor(() -> activity.getAchievementIncrementGPGS(world.ACHIEVEMENT_GOOD_START) == 1);
		assertEquals(1, activity.getHighScoreGPGS(world.LEADERBOARD_MEDIUM));
		assertEquals(3, activity.getHighScoreGPGS(world.LEADERBOARD_HARD));
		assertTrue(activity.isAchievementUnlockedGPGS(world.ACHIEVEMENT_AVERAGE_JOE));
	}

	@Test
	public void gamesScreensOpenWhenSignedInAndAskForSignInOtherwiseAndRatingOpensTheStorePage() {
		// While signed out, asking for achievements starts a sign-in and opens no screen; once the
		// looper runs, the sign-in has succeeded.
		activity.getAchievementsGPGS();
		idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(activity.getSignedInGPGS());
		activity.getAchievementsGPGS();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", startedForResult().getAction());

		world.setDifficulty(1);
		// The tap at world point 14,214 opens a board: difficulty 1 opens the easy board, and
		// difficulty 0 opens the list of all boards.
		game.tapWorld(14, 214);
		Intent board = startedForResult();
		assertEquals(world.LEADERBOARD_EASY, board.getStringExtra("leaderboardId"));
		assertEquals(activity.getString(R.string.leaderboard_easy), board.getStringExtra("leaderboardId"));
		world.setDifficulty(0);
		game.tapWorld(14, 214);
		assertEquals("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS", startedForResult().getAction());

		// RESULT_OK keeps the sign-in, while the other code signs out; a later board request then
		// signs in again without opening a screen.
		activity.onActivityResult(9002, Activity.RESULT_OK, null);
		assertTrue(activity.getSignedInGPGS());
		activity.onActivityResult(9002, 10001, null);
		assertFalse(activity.getSignedInGPGS());
		activity.getLeaderboardGPGS(world.LEADERBOARD_HARD);
		idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(activity.getSignedInGPGS());

		// Rating opens the store page with a plain start, not one that waits for a result.
		activity.rateGame();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(activity.getString(R.string.google_play_game_url), store.getDataString());
	}

	@Test
	public void showAdsTurnsBannersAndTheInterstitialOnAndOffDropsARepeatAndRetriesAFailedLoad() {
		// HIDE hides both banners. After the banner is made visible from outside, a second HIDE is
		// dropped as a repeat and leaves it shown.
		activity.showAds(ShowAds.HIDE);
		idle();
		assertFalse(MainActivity.adMobBannerAd.isShown() || MainActivity.appFloodBannerAd.isShown());
		MainActivity.adMobBannerAd.setVisibility(View.VISIBLE);
		activity.showAds(ShowAds.HIDE);
		idle();
		assertTrue(MainActivity.adMobBannerAd.isShown());

		activity.showAds(ShowAds.HIDE_BANNER);
		idle();
		// BANNER shows exactly one of the two banner networks.
		activity.showAds(ShowAds.BANNER);
		idle();
		assertTrue(MainActivity.adMobBannerAd.isShown() != MainActivity.appFloodBannerAd.isShown());

		assertTrue(MainActivity.adMobInterstitialAd.isLoaded());
		// ALL shows the banner and the loaded interstitial, which uses it up; HIDE_INTERSTITIAL
		// then loads the next one, and INTERSTITIAL shows it.
		activity.showAds(ShowAds.ALL);
		idle();
		assertFalse(MainActivity.adMobInterstitialAd.isLoaded());
		assertTrue(MainActivity.adMobBannerAd.isShown());
		activity.showAds(ShowAds.HIDE_INTERSTITIAL);
		idle();
		assertTrue(MainActivity.adMobInterstitialAd.isLoaded());
		activity.showAds(ShowAds.INTERSTITIAL);
		idle();
		assertFalse(MainActivity.adMobInterstitialAd.isLoaded());

		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Without a network, this load fails.
		activity.showAds(ShowAds.HIDE_INTERSTITIAL);
		idle();
		assertFalse(MainActivity.adMobInterstitialAd.isLoaded());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// INTERSTITIAL in between keeps the next HIDE_INTERSTITIAL from being a repeat, so it
		// retries the load, which now succeeds.
		activity.showAds(ShowAds.INTERSTITIAL);
		activity.showAds(ShowAds.HIDE_INTERSTITIAL);
		idle();
		assertTrue(MainActivity.adMobInterstitialAd.isLoaded());
	}

	@Test
	public void theLifecycleReachesTheBannerAppFloodAndAnalytics() {
		// Pause and resume run while another thread keeps drawing frames, as it would on a device.
		game.whileDrawing(() -> game.controller.pause());
		assertTrue(logs("AdView").endsWith("paused]"));
		game.whileDrawing(() -> game.controller.resume());
		assertTrue(logs("AdView").endsWith("resumed]"));
		game.close();
		assertTrue(logs("AdView").endsWith("destroyed]"));
		// The second ad network logs its start and its end, and analytics sees the activity start
		// and then stop.
		assertTrue(logs("AppFlood").endsWith("initialized, destroyed]"));
		assertTrue(logs("GoogleAnalytics").contains("activity started: MainActivity, activity stopped: MainActivity"));
	}

	private void signIn(String incrementalAchievement) {
		activity.loginGPGS();
		idle();
		// The sign-in completes only once the main looper has run.
		assertTrue(activity.getSignedInGPGS());
		// The sign-in loads scores and achievements on a thread of its own; the achievements come last.
		waitFor(() -> activity.getAchievementIncrementGPGS(incrementalAchievement) == 0);
	}

	private Intent startedForResult() {
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	private static String logs(String tag) {
		StringBuilder messages = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Joins the tag's messages into a bracketed list: paused then resumed gives [paused,
			// resumed], and no messages give [].
			messages.append(messages.length() == 0 ? "[" : ", ").append(item.msg);
		}
		return messages.append("]").toString();
	}

	private static void idle() {
		// Runs whatever has been posted to the main looper so far.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier loaded) {
		// Polls for up to 5 s, draining the looper and yielding to the loading thread; the final
		// check fails the test if the value never arrived.
		long end = System.currentTimeMillis() + 5000;
		while (!loaded.getAsBoolean() && System.currentTimeMillis() < end) {
			idle();
			Thread.yield();
		}
		assertTrue(loaded.getAsBoolean());
	}
}
