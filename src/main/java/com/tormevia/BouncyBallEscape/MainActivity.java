/*
 * Hosts the libGDX game in an Android activity and answers the game's requests for ads, Play Games
 * sign-in, leaderboards, achievements, analytics and store rating. Ad requests from the game pass
 * through showAds, which drops repeats and posts a message to a static Handler that shows or hides
 * the AdMob and AppFlood banners and loads or shows the AdMob interstitial. The ad views and
 * interstitial state live in static fields that onCreate assigns, so the handler and its helpers
 * rely on onCreate having run first. After sign-in, a background thread caches three leaderboard
 * scores and the achievement state in instance fields, and the getter methods answer from those
 * caches without waiting on the network. Lifecycle callbacks are forwarded to GameHelper, Google
 * Analytics and the banner view.
 */
package com.tormevia.BouncyBallEscape;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.appflood.AFBannerView;
import com.appflood.AppFlood;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.tormevia.ZBHelpers.IActivityRequestHandler;
import com.tormevia.ZBHelpers.MyRandom;
import com.tormevia.ZBHelpers.ShowAds;
import com.tormevia.ZombieBird.ZBGame;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the IActivityRequestHandler that ZBGame receives in onCreate, and as GameHelper's
 * listener for sign-in outcomes.
 */
public class MainActivity extends AndroidApplication implements IActivityRequestHandler, GameHelper.GameHelperListener {
	/**
	 * Being true turns GameHelper debug logging off in onCreate.
	 */
	private static final boolean APP_IS_READY_TO_DISTRIBUTE = true;
	//Handler Messages
	private static final int HIDE_ALL_ADS = 0;
	private static final int SHOW_ALL_ADS = 1;
	private static final int HIDE_BANNER_AD = 2;
	private static final int SHOW_BANNER_AD = 3;
	private static final int HIDE_INTERSTITIAL_AD = 4;
	private static final int SHOW_INTERSTITIAL_AD = 5;
	//GameServices Request Code
	private static final int REQUEST_CODE_UNUSED = 9002;
	//Ads
	protected static AdView adMobBannerAd;
	protected static InterstitialAd adMobInterstitialAd;
	/**
	 * Counts banner hides. It starts at 1, so resetAdMobBanner reloads on the even counts, which
	 * fall on the second, fourth and later hides.
	 */
	private static int bannerCounter = 1;
	protected static AFBannerView appFloodBannerAd;
	/**
	 * True from a load request until the interstitial is shown or fails to load; it stops
	 * resetInterstitial from sending a second request while one is pending.
	 */
	private static boolean interstitialLoading = false;
	/**
	 * Last request passed to showAds. It is null until the first call, so the first request is
	 * always forwarded.
	 */
	private static ShowAds lastShow;
	//Handler for managing ads
	protected static Handler adsHandler = new Handler() {
		// Each message runs on the looper of the thread that created this static handler, not on
		// the thread that called showAds. It reads the static ad fields, so it relies on onCreate
		// having assigned them.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// HIDE ALL ADS
			case HIDE_ALL_ADS:
				Log.d("ads", "Hiding ALL ads");
				hideBanner();
				break;

			// SHOW ALL ADS
			case SHOW_ALL_ADS:
				// Show the interstitial and the banner
				displayInterstitial();
				// The banner is raised and revealed only when it is not already on screen. The
				// interstitial call above shows an ad only if one has finished loading.
				if (!adMobBannerAd.isShown()){
					adMobBannerAd.bringToFront();
					adMobBannerAd.setVisibility(View.VISIBLE);
				}
				break;

			// HIDE ONLY BANNER
			case HIDE_BANNER_AD:
				Log.d("ads", "Hiding BANNER ads");
				hideBanner();
				break;

			// SHOW ONLY BANNER
			case SHOW_BANNER_AD:
				MyRandom random = new MyRandom();
				int n = (int)random.next(100);
				
				// Example: n = 40 gives 40 % 20 == 0 and reveals the AppFlood banner, while n = 37
				// leaves remainder 17 and reveals the AdMob banner.
				if (n % 20 == 0) {
					if (!appFloodBannerAd.isShown()){
						Log.d("myAppFlood", "Attempting to show BANNER");
						appFloodBannerAd.bringToFront();
						appFloodBannerAd.setVisibility(View.VISIBLE);
					}
				}else{
					if (!adMobBannerAd.isShown()){
						Log.d("myAdMob", "Attempting to show BANNER");
						adMobBannerAd.bringToFront();
						adMobBannerAd.setVisibility(View.VISIBLE);
					}
				}
				Log.d("MyRandom", "n = " + n);
				break;

			// HIDE ONLY INTERSTITIAL (reload it)
			case HIDE_INTERSTITIAL_AD:
				// Nothing is hidden in this case. It only requests a new interstitial when none is
				// loaded or pending.
				resetInterstitial();
				break;

			// SHOW ONLY INTERSTITIAL
			case SHOW_INTERSTITIAL_AD:
				displayInterstitial();
				break;

			default:
				break;
			}
		}
	};
	//Google Games Services
	private Hashtable<String, Boolean> achievementTable = new Hashtable<String, Boolean>();
	/**
	 * Keyed by achievement id like achievementTable and incrementTable. All three are filled by
	 * loadAchievements and guarded by the achievementTable lock.
	 */
	private Hashtable<String, Boolean> isIncrementalTable = new Hashtable<String, Boolean>();
	private Hashtable<String, Integer> incrementTable = new Hashtable<String, Integer>();
	/**
	 * Cached all-time public scores for the easy, medium and hard boards. They are written by
	 * loadScoreOfLeaderBoard callbacks, read by getHighScoreGPGS, and stay 0 until loaded.
	 */
	private long myScoreEasy = 0;
	private long myScoreMedium = 0;
	private long myScoreHard = 0;
	private GameHelper gameHelper;
	//AndroidApplication
	private View gameView;
	private RelativeLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		
		//GPGS
		gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		gameHelper.enableDebugLog(!APP_IS_READY_TO_DISTRIBUTE);

		// The layout must be set before findViewById can find the game container and the ad views.
		setContentView(R.layout.main);
		layout = findViewById(R.id.GameLayout);
		// The game receives this activity so that it can call back the ad and Play Games methods
		// below.
		gameView = initializeForView(new ZBGame(this), cfg);

		layout.addView(gameView);

		//AdMob
		adMobBannerAd = findViewById(R.id.adView);
		adMobInterstitialAd = new InterstitialAd(this);
		// A new activity's interstitial has no load pending, whatever an earlier activity left.
		interstitialLoading = false;
		adMobInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
		adMobInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failed load is no longer pending, so the next resetInterstitial asks again.
				interstitialLoading = false;
			}
		});
		//AppFlood
		appFloodBannerAd = findViewById(R.id.appFloodBanner);
		
		// The banner and the first interstitial start loading here, before the game asks to show
		// either one.
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobBannerAd.loadAd(adRequest);
		resetInterstitial();
		
		//AppFlood
		AppFlood.initialize(this, getString(R.string.appflood_app_key), getString(R.string.appflood_secret_key), 671);
		
		//Google Analytics
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		Tracker tracker = analytics.newTracker(R.xml.app_tracker);
		
		//GPGS
		gameHelper.setMaxAutoSignInAttempts(0);
		gameHelper.setup(this);	
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// GameHelper needs onStart and onStop to connect and disconnect its client.
		gameHelper.onStart(this);
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		//GPGS
		gameHelper.onStop();
		//Google Analytics
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		// Passing the result on lets GameHelper finish a sign-in that needed a resolution screen.
		super.onActivityResult(request, response, data);
		//GPGS
		gameHelper.onActivityResult(request, response, data);
	}

	@Override
	public void onPause() {
		// The banner is paused before the framework's own pause work and resumed after its resume
		// work.
		adMobBannerAd.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		adMobBannerAd.resume();
	}
	
	@Override
	public void onDestroy() {
		adMobBannerAd.destroy();
		AppFlood.destroy();
		super.onDestroy();
	}

	/**
	 * When an ad has loaded, it is shown and the pending flag is cleared so that the next
	 * resetInterstitial can request a fresh one. When nothing is loaded, the call does nothing.
	 */
	private static void displayInterstitial() {
		if (adMobInterstitialAd.isLoaded()) {
			adMobInterstitialAd.show();
			interstitialLoading = false;
		}
	}

	/**
	 * Loads only when nothing is loaded and no request is pending, so repeated calls never stack
	 * load requests. The pending flag is cleared in displayInterstitial, when a load fails and by a
	 * new activity.
	 */
	private static void resetInterstitial() {
		if (!adMobInterstitialAd.isLoaded() && !interstitialLoading) {
			AdRequest adRequest = new AdRequest.Builder().build();

			adMobInterstitialAd.loadAd(adRequest);
			interstitialLoading = true;
		}
	}

	/**
	 * Each banner is checked on its own, so whichever one is visible gets hidden. Hiding the AdMob
	 * banner also counts towards its periodic reload.
	 */
	private static void hideBanner() {
		// hide admob banner
		if (adMobBannerAd.isShown()) {
			resetAdMobBanner();
			adMobBannerAd.setVisibility(View.GONE);
		}
		// hide appflood banner
		if (appFloodBannerAd.isShown())
			appFloodBannerAd.setVisibility(View.GONE);
	}

	// Reload the AdMob banner every second time it is hidden
	private static void resetAdMobBanner() {
		// Example: the first hide sees 1, which is odd, so there is no reload and the counter
		// becomes 2. The second hide sees 2 and reloads. The third sees 3 and skips.
		if (bannerCounter % 2 == 0) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adMobBannerAd.loadAd(adRequest);
		}
		bannerCounter++;
	}

	/**
	 * Called from the game. It only posts a message, so the ad views change on the handler's
	 * thread. The same value twice in a row sends nothing: BANNER then BANNER posts one message,
	 * while BANNER, HIDE, BANNER posts three.
	 */
	@Override
	public void showAds(ShowAds show) {
		// if we haven't already done what the app is wishing
		if (show != lastShow) {
			switch (show) {
			case ALL:
				adsHandler.sendEmptyMessage(SHOW_ALL_ADS);
				break;
			case BANNER:
				adsHandler.sendEmptyMessage(SHOW_BANNER_AD);
				break;
			case INTERSTITIAL:
				adsHandler.sendEmptyMessage(SHOW_INTERSTITIAL_AD);
				break;
			case HIDE:
				adsHandler.sendEmptyMessage(HIDE_ALL_ADS);
				break;
			case HIDE_BANNER:
				adsHandler.sendEmptyMessage(HIDE_BANNER_AD);
				break;
			case HIDE_INTERSTITIAL:
				adsHandler.sendEmptyMessage(HIDE_INTERSTITIAL_AD);
				break;
			}
			lastShow = show;
		}
	}
	
	@Override
	public void onSignInFailed() {
		// The player is not signed in.
	}

	@Override
	public void onSignInSucceeded() {
		// The player is signed in, now load the leaderboard and achievements.
		preloadScoresAndAchievements();
	}

	@Override
	public boolean getSignedInGPGS() {
		return gameHelper.isSignedIn();
	}
	
	@Override
	public void loginGPGS() {
		// The sign-in flow starts on the UI thread because the game may call this from its own
		// thread. Nothing starts when the player is already signed in.
		if (!gameHelper.isSignedIn()){
			try {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						gameHelper.beginUserInitiatedSignIn();
					}
				});
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Runs on a new thread because loadAchievements blocks while it waits. The three score loads
	 * return at once and fill their fields later through callbacks.
	 */
	@Override
	public void preloadScoresAndAchievements() {
		(new Thread(new Runnable() {
			@Override
			public void run() {
				// Preload the achievements and the three leaderboard scores
				loadScoreOfLeaderBoard(getString(R.string.leaderboard_easy), 1);
				loadScoreOfLeaderBoard(getString(R.string.leaderboard_medium), 2);
				loadScoreOfLeaderBoard(getString(R.string.leaderboard_hard), 3);
				loadAchievements();
			}
		})).start();
	}

	@Override
	public void getPlayerSearchGPGS() {
		if (gameHelper.isSignedIn()){
			startActivityForResult(Games.Players.getPlayerSearchIntent(gameHelper.getApiClient()), REQUEST_CODE_UNUSED);
		}
	}

	@Override
	public void submitScoreGPGS(String leaderboardId, int score) {
		if (gameHelper.isSignedIn()){
			Games.Leaderboards.submitScore(gameHelper.getApiClient(),leaderboardId, score);
		}
	}
	
	/**
	 * Answers from the cached fields, so a score not yet loaded reads as 0. Any id other than the
	 * easy and medium ones returns the hard score, and the stored long is cast to int.
	 */
	@Override
	public int getHighScoreGPGS(String leaderboardId){
		if (gameHelper.isSignedIn()){
			if (leaderboardId.equals(getString(R.string.leaderboard_easy))){
				return (int) myScoreEasy;
			}else if(leaderboardId.equals(getString(R.string.leaderboard_medium))){
				return (int) myScoreMedium;
			}else{
				return (int) myScoreHard;
			}
		}
		return 0;
	}

	@Override
	public void getLeaderboardGPGS(String leaderboardId) {
		// When signed out, this starts sign-in instead of opening the board.
		// getAllLeaderboardsGPGS below does nothing in that case.
		if (gameHelper.isSignedIn())
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), leaderboardId), REQUEST_CODE_UNUSED);
		else
			loginGPGS();
	}

	@Override
	public void getAllLeaderboardsGPGS() {
		if (gameHelper.isSignedIn())
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), REQUEST_CODE_UNUSED);
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		if (gameHelper.isSignedIn()){
			Games.Achievements.unlock(gameHelper.getApiClient(),achievementId);
		}
	}

	@Override
	public void getAchievementsGPGS() {
		if (gameHelper.isSignedIn()){
			startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), REQUEST_CODE_UNUSED);
		}
		else{
			loginGPGS();
		}
	}

	@Override
	public void incrementAchievementGPGS(String achievementId,int increment) {
		// Increments of 0 or less are ignored and never reach the service.
		if (gameHelper.isSignedIn() && (increment > 0))
			Games.Achievements.increment(gameHelper.getApiClient(),achievementId, increment);
	}

	/**
	 * Returns -1 when signed out, when the id is not cached, or when the achievement is not
	 * incremental. Otherwise it returns the step count from the last loadAchievements.
	 */
	@Override
	public int getAchievementIncrementGPGS(String achievementId) {
		if (gameHelper.isSignedIn()) {
			synchronized (achievementTable) {
				if (achievementTable.containsKey(achievementId))
					if (isIncrementalTable.get(achievementId))
						return incrementTable.get(achievementId);
			}
		}
		return -1;
	}

	/**
	 * False covers both locked achievements and ids that are not cached, including every id before
	 * loadAchievements has run.
	 */
	@Override
	public boolean isAchievementUnlockedGPGS(String achievementId) {
		if (gameHelper.isSignedIn()) {
			synchronized (achievementTable) {
				if (achievementTable.containsKey(achievementId))
					return achievementTable.get(achievementId);
			}
		}
		return false;
	}
	
	/**
	 * Every call builds a new tracker from the tracking id and sends one screen view under the
	 * given name.
	 */
	@Override
	public void changeScreenNameGA(String screenName) {
		// Change the screen name in order to get correct hit tracking
		// on our google analytics page
		Tracker t = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
		// Set screen name.
		t.setScreenName(screenName);

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	@Override
	public void rateGame() {
		// The store address comes from resources and is opened by whichever app handles
		// ACTION_VIEW for it.
		String strURL = getString(R.string.google_play_game_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
		startActivity(intent);
	}
	
	//*********************************************************
	//                   Google Game Services
	//*********************************************************
	
	// Loads the achievements synchronously, so it must not run on the UI thread
	public void loadAchievements() {
		// fullLoad false lets the service answer from cached data. The wait below blocks for at
		// most 60 seconds.
		boolean fullLoad = false;
		long waitTime = 60; // In seconds
		PendingResult<Achievements.LoadAchievementsResult> p = Games.Achievements.load(gameHelper.getApiClient(), fullLoad);
		Achievements.LoadAchievementsResult r = p.await(waitTime, TimeUnit.SECONDS);

		// On any status other than OK, such as a timeout, the cached tables keep their previous
		// contents and only the result is released.
		int status = r.getStatus().getStatusCode();
		if (status == GamesStatusCodes.STATUS_OK) {
			AchievementBuffer buf = r.getAchievements();
			int bufSize = buf.getCount();
			// The tables are emptied and refilled under one lock, which the readers also take, so a
			// reader never sees an id in one table and not in the others.
			synchronized (achievementTable) {
				// Clearing all three tables together drops achievements that are no longer
				// returned. incrementTable holds only incremental ids, which is why readers check
				// isIncrementalTable before reading it.
				if (!achievementTable.isEmpty()) {
					achievementTable.clear();
					isIncrementalTable.clear();
					incrementTable.clear();
				}
				for (int i = 0; i < bufSize; i++) {
					Achievement ach = buf.get(i);
					String id = ach.getAchievementId();
					boolean unlocked = ach.getState() == Achievement.STATE_UNLOCKED;
					boolean isIncrement = ach.getType() == Achievement.TYPE_INCREMENTAL;
					achievementTable.put(id, unlocked);
					isIncrementalTable.put(id, isIncrement);
					if (isIncrement)
						incrementTable.put(id, ach.getCurrentSteps());
				}
			}
			// The buffer and the result are released after the lock, once every entry has been
			// copied into the tables.
			buf.close();
			r.release();
		} else {
			r.release();
		}
	}
	
	/**
	 * Requests the player's all-time public score. The callback fires later and stores it by index
	 * (1 easy, 2 medium, 3 hard), ignoring any other index or an invalid result.
	 */
	private void loadScoreOfLeaderBoard(String leaderboardId, final int leaderboardIndex) {
		Games.Leaderboards
				.loadCurrentPlayerLeaderboardScore(gameHelper.getApiClient(),leaderboardId,
						LeaderboardVariant.TIME_SPAN_ALL_TIME,
						LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(
						new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {

							@Override
							public void onResult(
									final Leaderboards.LoadPlayerScoreResult scoreResult) {
								if (isScoreResultValid(scoreResult)) {
									long tempScore = scoreResult.getScore()
											.getRawScore();
									if (leaderboardIndex == 1)
										myScoreEasy = tempScore;
									else if (leaderboardIndex == 2)
										myScoreMedium = tempScore;
									else if (leaderboardIndex == 3)
										myScoreHard = tempScore;
								}

							}

						});

	}
	
	/**
	 * A result counts only when it is non-null, has an OK status and carries a score. A missing
	 * score therefore leaves the cached value unchanged.
	 */
	private boolean isScoreResultValid(
			final Leaderboards.LoadPlayerScoreResult scoreResult) {
		return scoreResult != null && GamesStatusCodes.STATUS_OK == scoreResult
				.getStatus().getStatusCode()
				&& scoreResult.getScore() != null;
	}

}
