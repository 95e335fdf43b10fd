/*
 * Drives the app under Robolectric: it launches the interstitial activity, advances the main
 * looper so the interstitial ad's delayed callbacks run, then builds MainActivity from the intent
 * the interstitial started. The tests then check the web view's settings, the banner's lifecycle
 * and back-key navigation. Assertions read the calls that the ad and SDK classes record in the log
 * under their own tags.
 */
package com.calmemex.ninjaapps.calmemex;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// Every flag is on by default; qualifiers "fr" and "de" pick the settings in src/test/res.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Ad unit id expected in the loadAd and show log lines under the default resources.
	 */
	private static final String UNIT = "ca-app-pub-0000000000000000/0000000000";

	// The README's start command: the manifest's launcher activity runs to the web page.
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Resolving the launcher through the package manager, not naming Interstitial, makes the
		// manifest's launcher entry part of what is tested.
		String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
		Activity interstitial = buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
		later();
		// List order proves show came only after a successful load.
		assertEquals(List.of("loadAd " + UNIT, "show " + UNIT), logs("InterstitialAd"));
		assertTrue(interstitial.isFinishing());
		WebView page = openMain(interstitial).get().findViewById(R.id.webView1);
		assertEquals("https://example.com/", shadowOf(page).getLastLoadedUrl());
	}

	/**
	 * The back key pressed while the load is still pending must not finish the activity; only the
	 * failure callback a second later finishes it and starts MainActivity.
	 */
	@Test
	@Config(qualifiers = "de")
	public void aFailedLoadGoesOnToTheWebPage() {
		Activity interstitial = buildActivity(Interstitial.class).setup().get();
		back(interstitial);
		assertFalse(interstitial.isFinishing());
		later();
		assertTrue(interstitial.isFinishing());
		openMain(interstitial);
	}

	@Test
	public void webPageWithBanner() {
		ActivityController<MainActivity> main = openMain(started());
		WebView page = main.get().findViewById(R.id.webView1);
		WebSettings settings = page.getSettings();
		assertTrue(settings.getJavaScriptEnabled() && settings.getLoadWithOverviewMode()
				&& settings.getUseWideViewPort() && settings.getBuiltInZoomControls());
		// False means links stay inside this WebView instead of being handed to another app.
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/"));
		assertEquals(List.of("sdkInitialize"), logs("FacebookSdk"));
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.adView1).getVisibility());
		main.pause().stop().destroy();
		// The banner receives the activity's lifecycle in order: loadAd and resume on start, then
		// pause and destroy.
		assertEquals(List.of("loadAd", "resume", "pause", "destroy"), logs("AdView"));
		assertEquals(List.of("activateApp 0000000000"), logs("AppEventsLogger"));
	}

	@Test
	public void backInTheWebPageEndsWithTheInterstitial() {
		MainActivity main = openMain(started()).get();
		WebView page = main.findViewById(R.id.webView1);
		// Two history entries give goBack exactly one step, so the first back navigates and the
		// second finds no history and finishes with an interstitial intent.
		shadowOf(page).pushEntryToHistory(page.getUrl());
		shadowOf(page).pushEntryToHistory("https://example.com/next");
		back(main);
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		Intent end = shadowOf(main).getNextStartedActivity();
		assertTrue(end.getBooleanExtra(Interstitial.FROM_ACTIVITY, false));
		Activity interstitial = buildActivity(Interstitial.class, end).setup().get();
		later();
		assertTrue(interstitial.isFinishing());
		// An interstitial opened from the web page closes after its ad without starting another
		// activity.
		assertNull(shadowOf(interstitial).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "fr")
	public void withEveryFlagOff() {
		MainActivity main = openMain(buildActivity(Interstitial.class).setup().get()).get();
		assertEquals(View.GONE, main.findViewById(R.id.adView1).getVisibility());
		back(main);
		assertTrue(main.isFinishing());
		// With every flag off, back finishes at once and no interstitial follows.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private static Activity started() {
		Activity interstitial = buildActivity(Interstitial.class).setup().get();
		later();
		return interstitial;
	}

	private static ActivityController<MainActivity> openMain(Activity interstitial) {
		// getNextStartedActivity removes the intent it returns, so each started activity is seen
		// once.
		Intent next = shadowOf(interstitial).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return buildActivity(MainActivity.class, next).setup();
	}

	// The ad service answers, then the user closes the ad.
	private static void later() {
		// InterstitialAd posts its load result and its close 1000 ms apart, so one idle minute
		// runs both in order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
	}

	private static void back(Activity activity) {
		// Both down and up are sent because back handling may react to either event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList();
	}
}
