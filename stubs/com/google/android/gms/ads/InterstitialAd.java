// Stand-in for the Google Mobile Ads SDK's InterstitialAd: the service answers a second later, failing
// (error 1) with no ad unit id, and the user closes the shown ad a second later.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private final Handler main = new Handler(Looper.getMainLooper());
	private String adUnitId = "";
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "loadAd " + adUnitId);
		main.postDelayed(() -> {
			if (adUnitId.isEmpty()) {
				listener.onAdFailedToLoad(1);
			} else {
				listener.onAdLoaded();
			}
		}, 1000);
	}

	public void show() {
		Log.i("InterstitialAd", "show " + adUnitId);
		main.postDelayed(listener::onAdClosed, 1000);
	}
}
