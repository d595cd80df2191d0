// Stand-in for Google Mobile Ads' AdView: a plain view; nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final String TAG = "AdView";

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.d(TAG, "loading an ad");
	}

	public void pause() {
		Log.d(TAG, "paused");
	}

	public void resume() {
		Log.d(TAG, "resumed");
	}

	public void destroy() {
		Log.d(TAG, "destroyed");
	}
}
