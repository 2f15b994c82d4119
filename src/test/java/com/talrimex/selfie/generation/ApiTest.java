/*
 * Drives the app through its server-backed screens: the opening promotion, the newsletter form and
 * the contest entry. Each test checks both what the screens show and the requests the API server
 * recorded. Every test launches from the app's start and waits for a named state, reaching a
 * screen as a user would, through the menu or by saving a picture and opening share. The contest
 * tests share contestForm, which first sets up an account and signs in.
 */
package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrimex.selfie.generation.models.LegalsModel;
import com.talrimex.selfie.generation.utils.FileUtils;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Host;

public class ApiTest extends AppTestCase {

	/**
	 * Waits until the promotion's picture has been downloaded and set as a bitmap, so callers
	 * click or check a loaded view.
	 */
	private ImageView promotion() {
		ImageView picture = (ImageView) activity.findViewById(R.id.push_picture);
		assertTrue(Host.until(() -> picture.getDrawable() instanceof BitmapDrawable));
		return picture;
	}

	@Test
	public void promotionShowsItsPictureForFiveSecondsAndSetsTheLegals() {
		// By the time the promotion shows, the legals link from the same start-up has to be set as
		// well.
		launch("push");
		assertEquals(View.VISIBLE, promotion().getVisibility());
		assertEquals("push", state());
		assertEquals("http://localhost:8765/pages/terms", LegalsModel.getInstance().getLegalsURL());
		// After five seconds of host time, the app has to move on to the tutorial by itself.
		Host.run(5000);
		assertEquals("tutorial", state());
	}

	@Test
	public void promotionTapOpensItsPageAndCloseGoesOn() {
		launch("push");
		promotion();
		click(R.id.push_picture);
		waitFor("push_webview");
		android.webkit.WebView web = (android.webkit.WebView) activity.findViewById(R.id.webview);
		assertEquals("http://localhost:8765/pages/promotion", Shadows.shadowOf(web).getLastLoadedUrl());
		Shadows.shadowOf(web).setCanGoBack(true);
		click(R.id.webview_back);
		assertEquals(1, Shadows.shadowOf(web).getGoBackInvocations());
		click(R.id.webview_close_button);
		waitFor("tutorial");
	}

	@Test
	public void promotionIsSkippedWithoutPromotionOrNetwork() {
		// With a country that has no promotion, the tutorial has to open within the first five
		// seconds and get a different legals link. The finally block restores the US locale that
		// the other tests' country checks rely on.
		Locale.setDefault(new Locale("en", "ZZ"));
		try {
			launch("tutorial");
			assertTrue(android.os.SystemClock.uptimeMillis() < 5000);
			assertEquals("http://localhost:8765/pages/legals", LegalsModel.getInstance().getLegalsURL());
		} finally {
			Locale.setDefault(Locale.US);
		}
		// The second launch has no active network at all, and launch throws unless the tutorial
		// still opens.
		controller.pause().stop().destroy();
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(manager).setActiveNetworkInfo(null);
		launch("tutorial");
	}

	/**
	 * Reaches the newsletter through menu item 4 and fills its three text fields, leaving the
	 * opt-in box to each test.
	 */
	private void newsletter(String firstname, String lastname, String email) {
		launch("push");
		menu(4);
		waitFor("newsletter");
		((EditText) activity.findViewById(R.id.newsletter_firstname)).setText(firstname);
		((EditText) activity.findViewById(R.id.newsletter_lastname)).setText(lastname);
		((EditText) activity.findViewById(R.id.newsletter_email)).setText(email);
	}

	@Test
	public void newsletterSignUpShowsTheSuccessPanel() {
		newsletter("Ann", "Lee", "ann@example.com");
		((CheckBox) activity.findViewById(R.id.newsletter_optin)).setChecked(true);
		click(R.id.newsletter_submit);
		View success = activity.findViewById(R.id.newsletter_success);
		assertTrue(Host.until(() -> success.getVisibility() == View.VISIBLE));
		// Only the latest recorded request is read, so sign-ups recorded earlier in the list don't
		// matter; the country follows the default US locale.
		Map<String, String> signUp = api.received("/newsletter").get(api.received("/newsletter").size() - 1);
		assertEquals("ann@example.com", signUp.get("email"));
		assertEquals("US", signUp.get("country"));
	}

	@Test
	public void newsletterMarksWrongFieldsUntilEditedAndToastsServerErrors() {
		// Counting first lets the end of the test check that neither submit added a recorded
		// sign-up.
		int before = api.received("/newsletter").size();
		newsletter("", "Lee", "no-at-sign");
		click(R.id.newsletter_submit);
		EditText email = (EditText) activity.findViewById(R.id.newsletter_email);
		EditText firstname = (EditText) activity.findViewById(R.id.newsletter_firstname);
		// Index 2 is the right-hand drawable. The empty first name and the address without an at
		// sign are marked, the filled last name is not, and the unchecked opt-in box gets an
		// error.
		assertNotNull(email.getCompoundDrawables()[2]);
		assertNotNull(firstname.getCompoundDrawables()[2]);
		assertNull(((EditText) activity.findViewById(R.id.newsletter_lastname)).getCompoundDrawables()[2]);
		assertNotNull(((CheckBox) activity.findViewById(R.id.newsletter_optin)).getError());
		// Editing the field clears its mark at once, before any new submit.
		email.setText("ann@localhost");
		assertNull(email.getCompoundDrawables()[2]);
		firstname.setText("Ann");
		((CheckBox) activity.findViewById(R.id.newsletter_optin)).setChecked(true);
		click(R.id.newsletter_submit);
		String error = activity.getString(R.string.newsletter_error);
		assertTrue(Host.until(() -> error.equals(ShadowToast.getTextOfLatestToast())));
		// The second submit gets the error toast and adds no recorded sign-up. The loader is
		// hidden again and the submit button shown, so the form can be sent again.
		assertEquals(before, api.received("/newsletter").size());
		assertEquals(View.GONE, activity.findViewById(R.id.newsletter_loader).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.newsletter_submit).getVisibility());
	}

	/** Opens the contest form from share, as a signed-in user with a saved picture. */
	private void contestForm() throws Exception {
		facebookAccount();
		signIn();
		Bundle args = new Bundle();
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		// Saving a 64 by 64 bitmap through FileUtils gives share a real file path to upload.
		args.putString("com.talrimex.selfie.generation:picture-path", FileUtils.savePicture(picture));
		open("share", args);
		View panel = activity.findViewById(R.id.share_contest_container);
		assertTrue(Host.until(() -> panel.getVisibility() == View.VISIBLE));
		assertEquals("Selfie of the week", ((TextView) activity.findViewById(R.id.share_contest_title)).getText().toString());
		click(R.id.share_contest_button);
		waitFor("newsletter");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.newsletter_rules).getVisibility());
	}

	@Test
	public void contestEntryNeedsTheRulesThenUploadsThePicture() throws Exception {
		contestForm();
		// The count is taken before submitting, so the new entry can be read at index before.
		int before = api.received("/contest").size();
		// Without the rules box checked, the submit puts an error on the box instead of going on.
		click(R.id.newsletter_submit);
		assertNotNull(((CheckBox) activity.findViewById(R.id.newsletter_rules)).getError());
		((CheckBox) activity.findViewById(R.id.newsletter_rules)).setChecked(true);
		click(R.id.newsletter_submit);
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// On success, the dialog body is a text view that mentions the fan page address.
		assertTrue(Shadows.shadowOf(dialog).getView() instanceof TextView);
		assertTrue(((TextView) Shadows.shadowOf(dialog).getView()).getText().toString().contains(activity.getString(R.string.fb_fanpage)));
		// The entry carries the contest id, the user's id, a shortened name and a picture file the
		// server measured as non-empty.
		Map<String, String> entry = api.received("/contest").get(before);
		assertEquals("12", entry.get("id"));
		assertEquals(me, entry.get("facebook_id"));
		assertEquals("Jane D.", entry.get("name"));
		assertTrue(Integer.parseInt(entry.get("file.size")) > 0);
		// Confirming the dialog goes back to share.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("share");
	}

	@Test
	public void contestEntryForAnUnknownContestFails() throws Exception {
		contestForm();
		// Overwrites the contest id in the open fragment's own arguments with one the server
		// doesn't know, so the same form now shows the failure message.
		fragment().getArguments().putInt("com.talrimex.selfie.generation:contest-id", 99);
		((CheckBox) activity.findViewById(R.id.newsletter_rules)).setChecked(true);
		click(R.id.newsletter_submit);
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		assertEquals(activity.getString(R.string.contest_fail), Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}
}
