// Stand-in for Google Mobile Ads' InterstitialAd: loading marks it loaded while the device has a network, else the
// listener hears of the failure on the main thread; showing shows nothing and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private static final int ERROR_CODE_NETWORK_ERROR = 2;
	private final Context context;
	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d(TAG, "loading an ad for " + adUnitId);
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			Log.d(TAG, "failed to load: no network");
			new Handler(Looper.getMainLooper()).post(() -> {
				if (listener != null)
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
			});
			return;
		}
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.d(TAG, "shown");
		loaded = false;
	}
}
