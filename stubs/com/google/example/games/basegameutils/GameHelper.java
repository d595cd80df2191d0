// Stand-in for the Play Games sample sign-in helper GameHelper: signing in/out connects/disconnects its own client
// and is logged.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;
	// Result the games screens return when the player signed out there.
	private static final int RESULT_RECONNECT_REQUIRED = 10001;
	private static final String TAG = "GameHelper";

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean debugLog = false;
	private int maxAutoSignInAttempts = 3;
	private int autoSignInAttempts = 0;

	/**
	 * Both arguments are ignored.
	 */
	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setMaxAutoSignInAttempts(int max) {
		maxAutoSignInAttempts = max;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		if (!client.isConnected() && autoSignInAttempts < maxAutoSignInAttempts) {
			autoSignInAttempts++;
			signIn();
		}
	}

	public void onStop() {
		log("stopped");
	}

	public void onActivityResult(int request, int response, Intent data) {
		if (response == RESULT_RECONNECT_REQUIRED) {
			client.disconnect();
			Log.d(TAG, "signed out");
		}
	}

	public boolean isSignedIn() {
		return client.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		signIn();
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	/**
	 * Connects at once and always succeeds here, whereas the sample helper connects
	 * asynchronously, may show a resolution, and can fail.
	 */
	private void signIn() {
		client.connect();
		Log.d(TAG, "signed in");
		listener.onSignInSucceeded();
	}

	private void log(String message) {
		if (debugLog)
			Log.d(TAG, message);
	}
}
