// Stand-in for the ads SDK's banner view: it shows nothing and reaches no ad network. A load
// completes on the main looper after loadAd returns, with a log line.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> Log.i("AdView", "banner loaded"));
	}
}
