/*
 * Covers the launch path from splash to the promotion screen, and the prompt that asks the user to
 * rate the app. That prompt depends on a last-launch time kept in shared preferences. Helpers move
 * that stored time back by whole days. A test then launches splash, taps a prompt button, and
 * checks where the app goes next and what PreferenceUtils.checkRate returns.
 */
package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.talrimex.selfie.generation.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Host;

public class LaunchTest extends AppTestCase {

	private static final String LAST_LAUNCH = "com.talrimex.selfie.generation:last_launch";
	/**
	 * One day in milliseconds, 86,400,000. The final L makes the multiply by 1000 run in long
	 * arithmetic.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.talrimex.selfie.generation:prefs", 0);
	}

	private static void lastLaunch(long daysAgo) {
		// commit writes synchronously, so the app sees the earlier time as soon as it reads the
		// preferences. Six days back is enough for the prompt; four days is not.
		prefs().edit().putLong(LAST_LAUNCH, System.currentTimeMillis() - daysAgo * DAY).commit();
	}

	@Test
	public void opensOnSplashThenThePromotion() {
		launch("splash");
		assertEquals("SplashScreen", fragment().getClass().getSimpleName());
		waitFor("push");
		// A first launch records its time and shows no rating prompt.
		assertTrue(prefs().contains(LAST_LAUNCH));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private void tap(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		Host.run(100);
	}

	private AlertDialog ratePrompt() {
		lastLaunch(6);
		launch("splash");
		// With the last launch six days back, the prompt is looked for 1100 ms after launch.
		Host.run(1100);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(activity.getString(R.string.splash_rate_dialog), Shadows.shadowOf(prompt).getMessage().toString());
		return prompt;
	}

	@Test
	public void rateOpensTheStoreOrItsWebPage() {
		tap(ratePrompt(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.talrimex.selfie.generation", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
		waitFor("push");

		// The first activity is ended before ratePrompt launches a new one.
		controller.pause().stop().destroy();
		String page = "http://play.google.com/store/apps/details?id=com.talrimex.selfie.generation";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.browser";
		browser.activityInfo.name = "Browser";
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		// With activity checks on, the store intent finds no handler while the web page resolves
		// to the registered browser. The prompt must therefore fall back to the page.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(ratePrompt(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(page, Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
		waitFor("push");
	}

	@Test
	public void closingThePromptGoesOnToo() {
		ratePrompt().cancel();
		waitFor("push");
	}

	@Test
	public void neverStopsThePrompt() {
		tap(ratePrompt(), DialogInterface.BUTTON_NEGATIVE);
		waitFor("push");
		lastLaunch(30);
		// After choosing never, even a launch 30 days old no longer brings the prompt back.
		assertFalse(PreferenceUtils.checkRate());
	}

	@Test
	public void checkRateWaitsFiveDaysFromTheFirstLaunchOrALater() {
		launch("splash");
		// Cleared preferences make checkRate return false and store the current time, as the
		// within-a-day check shows.
		prefs().edit().clear().commit();
		assertFalse(PreferenceUtils.checkRate());
		assertTrue(prefs().getLong(LAST_LAUNCH, 0) > System.currentTimeMillis() - DAY);
		lastLaunch(4);
		assertFalse(PreferenceUtils.checkRate());
		lastLaunch(6);
		assertTrue(PreferenceUtils.checkRate());
		// rateLater(false) makes checkRate false again, despite the six-day-old time just written.
		PreferenceUtils.rateLater(false);
		assertFalse(PreferenceUtils.checkRate());
	}
}
