/*
 * Tests following on Twitter from the second drawer item. That item starts TwitterLoginActivity
 * for a result, and the activity's WebView loads an authorisation page. tap fetches the page's
 * HTML, finds the link with the given id and browses to its resolved href. The tests then check
 * the login result code, the "following" toast and the names added to twitter.follows(), including
 * the reuse of stored credentials and the error toast when a follow fails.
 */
package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import fr.obtetix.dna.net.TwitterService;
import fr.obtetix.dna.net.twitter.TwitterLoginActivity;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import host.Host;

public class TwitterTest extends AppTestCase {

	private String following() {
		// This is the expected toast text: twitter_following formatted with "@" and the configured
		// username.
		return activity.getString(R.string.twitter_following, "@" + activity.getString(R.string.twitter_username));
	}

	/** Follows from the menu up to the login screen, which loads the authorisation page. */
	private ActivityController<TwitterLoginActivity> login() {
		launch("push");
		// Item 1 is "Follow us on Twitter" in the drawer's order.
		menu(1);
		ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TwitterLoginActivity.class.getName(), started.intent.getComponent().getClassName());
		ActivityController<TwitterLoginActivity> login = Robolectric.buildActivity(TwitterLoginActivity.class, started.intent).setup();
		// The authorisation page is ready once the WebView reports a loaded URL.
		assertTrue(Host.until(() -> Shadows.shadowOf(webView(login)).getLastLoadedUrl() != null));
		return login;
	}

	private static WebView webView(ActivityController<TwitterLoginActivity> login) {
		// The WebView is the only child placed in the activity's content view.
		return (WebView) ((android.view.ViewGroup) login.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps a link of the page the login screen shows. */
	private static void tap(ActivityController<TwitterLoginActivity> login, String link) throws Exception {
		String page = Shadows.shadowOf(webView(login)).getLastLoadedUrl();
		// The "\\A" delimiter makes the Scanner read the whole response as a single token.
		String html = new Scanner(new URL(page).openStream()).useDelimiter("\\A").next();
		Matcher href = Pattern.compile("id=\"" + link + "\" href=\"([^\"]+)\"").matcher(html);
		assertTrue(href.find());
		// The href may be relative, so it is resolved against the page's own URL.
		Host.browse(webView(login), new URL(new URL(page), href.group(1)).toString());
		Host.runServices();
	}

	@Test
	public void followFromTheMenuSignsInThenFollows() throws Exception {
		// The size is taken before login, so the new follow is expected at that index.
		int follows = twitter.follows().size();
		ActivityController<TwitterLoginActivity> login = login();
		tap(login, "allow");
		assertTrue(login.get().isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login.get()).getResultCode());
		assertTrue(Host.until(() -> following().equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("selfiegeneration", twitter.follows().get(follows));
	}

	@Test
	public void storedCredentialsFollowWithNoLoginScreen() throws Exception {
		tap(login(), "allow");
		assertTrue(Host.until(() -> following().equals(ShadowToast.getTextOfLatestToast())));
		// The toast is reset so the second wait cannot be satisfied by the first toast.
		ShadowToast.reset();
		menu(1);
		assertTrue(Host.until(() -> following().equals(ShadowToast.getTextOfLatestToast())));
		// With credentials already stored, no login activity is started.
		assertNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void declinedSignInAndFailedFollows() throws Exception {
		ActivityController<TwitterLoginActivity> login = login();
		String error = activity.getString(R.string.newsletter_error);
		tap(login, "deny");
		assertTrue(login.get().isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(login.get()).getResultCode());

		// After the declined sign-in there are no credentials, so a follow sent straight to the
		// service ends in the error toast.
		Intent follow = new Intent(activity, TwitterService.class).putExtra(TwitterService.EXTRA_TWITTER, TwitterService.FOLLOW)
				.putExtra(TwitterService.EXTRA_USERNAME, "selfiegeneration");
		activity.startService(follow);
		assertTrue(Host.until(() -> error.equals(ShadowToast.getTextOfLatestToast())));

		ShadowToast.reset();
		tap(login(), "allow");
		assertTrue(Host.until(() -> following().equals(ShadowToast.getTextOfLatestToast())));
		// putExtra replaces the username on the same intent; following "nobody_here" fails even
		// while signed in.
		activity.startService(follow.putExtra(TwitterService.EXTRA_USERNAME, "nobody_here"));
		assertTrue(Host.until(() -> error.equals(ShadowToast.getTextOfLatestToast())));
	}
}
