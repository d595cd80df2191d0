// Stand-in for Google Analytics' GoogleAnalytics: one instance that hands out trackers and logs activity starts/stops.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	static final String TAG = "GoogleAnalytics";
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public Tracker newTracker(int xmlResource) {
		return new Tracker();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	/**
	 * This stub only logs the activity's name; nothing reaches Analytics as in the real library.
	 */
	public void reportActivityStart(Activity activity) {
		Log.d(TAG, "activity started: " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.d(TAG, "activity stopped: " + activity.getClass().getSimpleName());
	}
}
