/*
 * Reads on/off flags, the page URL and the Facebook app id from string resources into static
 * fields that MainActivity reads later, so this activity's onCreate must run before MainActivity
 * starts. When the start flag is on, or the intent says it came from MainActivity, it loads an
 * interstitial and shows it as soon as it loads. Closing or failing then starts MainActivity
 * unless it came from there, and finishes. Otherwise it starts MainActivity at once.
 */
package com.calmemex.ninjaapps.calmemex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitial extends Activity {
	public static boolean shouldInterstitialAtStart, shouldInterstitialAtEnd, shouldBanner;
	public static String url, facebookAppId;
	private Bundle extras;
	public static final String FROM_ACTIVITY = "fromActivity"; 
	protected boolean adShown = false;
	public boolean isFromActivity=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Each flag is true only when the resource text is "on" in any case, so "ON" gives true
		// and "yes" gives false.
		shouldInterstitialAtStart = getResources().getText(R.string.interstial_start).toString().equalsIgnoreCase("on");
		shouldInterstitialAtEnd = getResources().getText(R.string.interstial_end).toString().equalsIgnoreCase("on");
		shouldBanner = getResources().getText(R.string.banner).toString().equalsIgnoreCase("on");
		url =getResources().getText(R.string.url).toString();
		facebookAppId=getResources().getText(R.string.facebook_app_id).toString();
		
		extras = getIntent().getExtras();
		if(extras !=null)
		{
		   // A missing key defaults to false, so a plain launch counts as app start.
		   isFromActivity = extras.getBoolean(FROM_ACTIVITY, false);
		}

		if (shouldInterstitialAtStart || isFromActivity){
			setContentView(R.layout.activity_interestitial);

			// Create the interstitial.
			final InterstitialAd ad = new InterstitialAd(this);
			ad.setAdUnitId(getResources().getText(R.string.interstitial_ad_unit_id).toString());
			final AdRequest adRequest = new AdRequest.Builder().build();


			ad.setAdListener(new AdListener() {
				public void onAdLoaded() {
					ad.show();
					adShown = true;
				}

				public void onAdFailedToLoad(int errorCode) {
					// A failed load never produces a close callback, so go on as if closed.
					adShown = true;
					onAdClosed();
				}
				@Override         
				public void onAdClosed() {
					// MainActivity finished itself before opening this screen, so finishing here
					// ends the app flow without reopening it.
					if (!isFromActivity){
						startMain();
					}
					finish();
				}
			});
			ad.loadAd(adRequest);  

		}else{
			startMain();
			finish();}


	}


	protected void startMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);

	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// key down and not adshown, not leave the screen
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !adShown) {
			// Consuming the key keeps the user here until the ad shows or fails to load.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



}
