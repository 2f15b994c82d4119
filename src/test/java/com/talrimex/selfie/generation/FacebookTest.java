/*
 * Covers Facebook sign-in, the friends ranking, points earned by sharing, invites and the external
 * links. Each test starts from a fresh launch, with the account given through facebookAccount.
 * UserModel's ranking rules are also checked directly, outside any screen, using GraphUser objects
 * made by user.
 */
package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.model.GraphUser;
import com.talrimex.selfie.generation.models.UserModel;
import com.talrimex.selfie.generation.models.vo.User;
import com.talrimex.selfie.generation.utils.FileUtils;
import com.talrimex.selfie.generation.utils.PreferenceUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.Host;

public class FacebookTest extends AppTestCase {

	@Test
	public void signInFromTheTutorialRegistersTheUserOnce() throws Exception {
		facebookAccount("1002", "Bob", "Smith");
		// Counted first because the server's /user list also holds registrations from earlier
		// tests.
		int registered = api.received("/user").size();
		signIn();
		assertEquals(me, UserModel.getInstance().getId());
		assertTrue(PreferenceUtils.isRegistered());
		assertEquals(registered + 1, api.received("/user").size());
		assertEquals("jane@example.com", api.received("/user").get(registered).get("email"));

		// setUpHost resets the singletons and the session but not the preferences, so the second
		// sign-in, even under a new account id, must not post to /user again.
		closeApp();
		setUpHost();
		facebookAccount("1002", "Bob", "Smith");
		signIn();
		assertEquals(registered + 1, api.received("/user").size());
	}

	@Test
	public void cancelledSignInStaysOnTheTutorial() {
		launch("tutorial");
		// With no account property set, the connect attempt does not sign in and the app stays on
		// the tutorial; skipping still leads to selfie.
		click(R.id.tutorial_facebook_connect);
		Host.run(1000);
		assertEquals("tutorial", state());
		click(R.id.tutorial_skip);
		waitFor("selfie");
	}

	private ListView ranking() {
		// Waits until the list is shown with an adapter, since the ranking fills in only after
		// sign-in.
		ListView list = (ListView) activity.findViewById(R.id.ranking_list);
		assertTrue(Host.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null));
		return list;
	}

	private String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// Joins a row's user text and score text as "user | score", so each row can be checked in
		// one assert.
		return ((TextView) row.findViewById(R.id.ranking_item_user)).getText() + " | " + ((TextView) row.findViewById(R.id.ranking_item_score)).getText();
	}

	@Test
	public void rankingAsksToSignInThenListsFriendsByPoints() throws Exception {
		facebookAccount("1002", "Bob", "Smith", "1003", "Cat", "Jones", "1004", "Dan", "Brown");
		launch("tutorial");
		click(R.id.tutorial_skip);
		waitFor("selfie");
		click(R.id.header_ranking);
		waitFor("ranking");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ranking_facebook_container).getVisibility());
		click(R.id.ranking_facebook_connect);
		ListView list = ranking();
		// Three friends plus the user make 4 rows. The user, with no points, is last and labelled
		// me, and that row takes the first colour of the ranking palette.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("1. Bob Smith | 5 pts", row(list, 0));
		assertEquals("2. Cat Jones | 2 pts", row(list, 1));
		assertEquals("4. me | 0 pts", row(list, 3));
		int[] colors = activity.getResources().getIntArray(R.array.ranking_list_colors);
		assertEquals(colors[0], ((ColorDrawable) list.getAdapter().getView(3, null, list).getBackground()).getColor());
		// Back from another screen, the ranking's new view lists it again.
		open("gallery", null);
		open("ranking", null);
		assertEquals(4, ranking().getAdapter().getCount());
	}

	@Test
	public void aShareGrantsAPointSavedToTheApi() throws Exception {
		facebookAccount();
		signIn();
		// Registers a messaging app for image sends, so the share grid has at least one target
		// that works.
		ResolveInfo sms = new ResolveInfo();
		sms.activityInfo = new ActivityInfo();
		sms.activityInfo.packageName = "com.android.mms";
		sms.activityInfo.name = "ComposeMessage";
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, sms);
		Bundle args = new Bundle();
		args.putString("com.talrimex.selfie.generation:picture-path", FileUtils.savePicture(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
		open("share", args);
		GridView grid = (GridView) activity.findViewById(R.id.share_grid);
		assertTrue(Host.until(() -> grid.getAdapter() != null && grid.getChildCount() > 0));
		// Position 2 has no installed handler, so its cell is disabled. Reusing that cell as
		// convertView for position 0 checks that reuse makes it enabled and fully opaque again.
		View missingApp = grid.getAdapter().getView(2, null, grid);
		assertFalse(missingApp.isEnabled());
		View reused = grid.getAdapter().getView(0, missingApp, grid);
		assertTrue(reused.isEnabled());
		assertEquals(1f, reused.getAlpha(), 0f);
		// A target with no share handler starts nothing, and coming back grants nothing.
		grid.performItemClick(missingApp, 2, 2);
		assertNull(Shadows.shadowOf(activity).getNextStartedActivityForResult());
		// Pausing and resuming, as after returning from another app, must neither open the point
		// screen nor grant a point.
		controller.pause().resume();
		Host.run(400);
		assertEquals("share", state());
		assertEquals(0, UserModel.getInstance().getPoints());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The started intent is aimed at the messaging package and carries the SMS body text.
		Intent shared = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.mms", shared.getComponent().getPackageName());
		assertEquals(activity.getString(R.string.share_sms), shared.getStringExtra("sms_body"));
		// Even a cancelled result grants the point and opens share_point; the server then records
		// 1 point for this user.
		Shadows.shadowOf(activity).receiveResult(shared, Activity.RESULT_CANCELED, null);
		waitFor("share_point");
		assertEquals(1, UserModel.getInstance().getPoints());
		assertTrue(Host.until(() -> api.points(me) == 1));
		click(R.id.share_point_ranking);
		waitFor("ranking");
		// Alone in the ranking, the user comes first with 1 point.
		assertEquals("1. me | 1 pts", row(ranking(), 0));
	}

	@Test
	public void inviteSignsInThenSendsRequestsToFriends() throws Exception {
		facebookAccount("1002", "Bob", "Smith");
		launch("push");
		// Menu item 3 invites friends: with the account set, it signs in and reports the request
		// as sent.
		menu(3);
		assertTrue(Host.until(() -> "Request sent".equals(ShadowToast.getTextOfLatestToast())));
		// Signed in, the promotion goes on by itself.
		waitFor("selfie");
		// The second account has no friends, and the session is cleared, so the next invite
		// reports a cancel.
		facebookAccount();
		Host.run(100);
		ShadowToast.reset();
		com.facebook.Session.setActiveSession(null);
		menu(3);
		assertTrue(Host.until(() -> "Request cancelled".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void fanPageAndSiteOpenInTheBrowser() {
		launch("push");
		// Menu items 2 and 5 start view intents whose data are the fan page and site addresses
		// from the resources.
		menu(2);
		Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(activity.getString(R.string.fb_fanpage), page.getDataString());
		menu(5);
		assertEquals(activity.getString(R.string.menu_url_playboy), Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * A minimal GraphUser with only an id and names; getProperty returns null for everything else.
	 */
	private static GraphUser user(final String id, final String first, final String last) {
		return new GraphUser() {
			public String getId() {
				return id;
			}

			public String getName() {
				return first + " " + last;
			}

			public String getFirstName() {
				return first;
			}

			public String getLastName() {
				return last;
			}

			public Object getProperty(String name) {
				return null;
			}
		};
	}

	@Test
	public void userModelRankingRules() throws Exception {
		UserModel model = UserModel.getInstance();
		model.setUser(user("1", "Ann", "lee"));
		model.setFriends(Arrays.asList(user("2", "Bob", "Ray"), user("3", "Cy", "Oz")));
		// Friends' ids come first, in the order given, followed by the user's own id.
		assertEquals(Arrays.asList("2", "3", "1"), Arrays.asList(model.getIds()));

		model.setPoints(7);
		// The user keeps the higher of local and server points, 7 over 3. An id that is neither
		// the user nor a friend (9, with 50) is dropped, and a friend with no entry (2) gets 0, so
		// the order is 3:9, 1:7, 2:0.
		model.setRanking(new JSONArray("[{\"facebook_id\":\"1\",\"points\":3},{\"facebook_id\":\"3\",\"points\":9},{\"facebook_id\":\"9\",\"points\":50}]"));
		assertEquals(7, model.getUser().getPoints());
		StringBuilder order = new StringBuilder();
		for (User user : model.getRanking())
			order.append(user.getId()).append(':').append(user.getPoints()).append(' ');
		assertEquals("3:9 1:7 2:0 ", order.toString());
		// A server score above the local one, 12 against 7, replaces it.
		model.setRanking(new JSONArray("[{\"facebook_id\":\"1\",\"points\":12}]"));
		assertEquals(12, model.getUser().getPoints());

		// The name is the first name, followed by the last name's initial, capitalised and
		// followed by a dot.
		assertEquals("Ann L.", model.getName());
	}
}
