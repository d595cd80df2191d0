// Stand-in for the AppFlood ad SDK's entry point: it only logs.
package com.appflood;

import android.content.Context;
import android.util.Log;

public class AppFlood {
	private static final String TAG = "AppFlood";

	public static void initialize(Context context, String appKey, String secretKey, int adType) {
		Log.d(TAG, "initialized");
	}

	public static void destroy() {
		Log.d(TAG, "destroyed");
	}
}
