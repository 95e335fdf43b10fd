/*
 * Shows the page at Interstitial.url in a WebView with JavaScript, plugins and zoom, and shows a
 * banner ad only when the banner flag is on. It depends on the static fields that Interstitial
 * fills in its onCreate. Back walks the WebView history. At the first page, with the end flag on,
 * it opens Interstitial marked as coming from here and finishes. Banner pause, resume and destroy
 * follow the activity lifecycle and use the same flag, so a hidden, never-loaded banner is left
 * alone.
 */
package com.calmemex.ninjaapps.calmemex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FacebookSdk.sdkInitialize(getApplicationContext()); //facebook sdk
        WebView mywebview = this.findViewById(R.id.webView1);
        // A 1 percent start scale, together with overview mode and the wide viewport below, opens
        // the page zoomed out to its full width.
        mywebview.setInitialScale(1);
        mywebview.getSettings().setJavaScriptEnabled(true);//allow javascript
        mywebview.getSettings().setLoadWithOverviewMode(true);//scale to fit
        mywebview.getSettings().setUseWideViewPort(true); //scale to fit
        mywebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); //scroll bar overlaid outside the content
        mywebview.setScrollbarFadingEnabled(false); //scroll bar always on
        mywebview.loadUrl(Interstitial.url);
        WebSettings webSettings = mywebview.getSettings();//add support for plugins
        webSettings.getPluginState();
        webSettings.setPluginState(PluginState.ON);

        webSettings.setBuiltInZoomControls(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser app.
        mywebview.setWebViewClient(new WebViewClient());

        adView = this.findViewById(R.id.adView1);
        // The view stays in the layout either way; GONE also removes its space when banners are
        // off.
        if (Interstitial.shouldBanner == true){ //if banner lets show it
            AdRequest adRequestBanner = new AdRequest.Builder().build();
            adView.loadAd(adRequestBanner);
        }else{
            adView.setVisibility(View.GONE);
        }

    }

    /*
     * This method lets the back button work as normal, plus if it runs out of stack it will show a full screen ad
     * if it shouldInterstitialAtEnd is true - see resources
     *
     */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        WebView mywebview = this.findViewById(R.id.webView1);
		// Back with history moves one page back and consumes the key, so the activity stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mywebview.canGoBack()) {
			mywebview.goBack();
			return true;
		}else if (Interstitial.shouldInterstitialAtEnd && (keyCode == KeyEvent.KEYCODE_BACK) && !mywebview.canGoBack()) {
			// The extra tells Interstitial to show an ad regardless of its start flag and not to
			// reopen this activity afterwards.
			Intent intent = new Intent(this, Interstitial.class);
			intent.putExtra(Interstitial.FROM_ACTIVITY,true);
			startActivity(intent);
            this.finish();
		}    

		// At the first page with the end flag off, the default back handling closes the activity.
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null && Interstitial.shouldBanner == true) {
            adView.resume();
            // App activation is logged on each resume, but only when the banner flag is on.
            AppEventsLogger.activateApp(getApplicationContext(),Interstitial.facebookAppId); //facebook sdk
        }
    }



    @Override
    public void onPause() {
        if (adView != null && Interstitial.shouldBanner == true) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        if (adView != null && Interstitial.shouldBanner == true) {
            adView.destroy();
        }
        super.onDestroy();
    }


}
