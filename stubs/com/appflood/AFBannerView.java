// Stand-in for the AppFlood banner: a plain view; nothing is fetched or shown.
package com.appflood;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AFBannerView extends View {
	public AFBannerView(Context context) {
		super(context);
	}

	public AFBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
