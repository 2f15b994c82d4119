/*
 * Walks the app's screen states in the order the app opens them, using AppTestCase's launch, open,
 * waitFor and click, and checks each fragment's class and header kind before taking a screenshot.
 * It then presses back through the last screens and compares the GAv4 screenview hits that were
 * logged with the expected screen names. A second test checks the labels and icons of the drawer
 * menu and that the drawer opens.
 */
package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrimex.selfie.generation.utils.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import host.AppHost;
import host.Host;

public class ScreensTest extends AppTestCase {

	/** Checks the fragment shown and the header: none, the menu one or the back and done one. */
	private void shows(String fragmentClass, Boolean customHeader) throws Exception {
		assertEquals(fragmentClass, fragment().getClass().getSimpleName());
		View header = activity.findViewById(R.id.header_default_container);
		// A null customHeader means no header is inflated at all: main_header has no children.
		if (customHeader == null) {
			assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.main_header)).getChildCount());
		} else {
			// true expects the custom header to show and the default one to be hidden; false
			// expects the opposite.
			assertEquals(customHeader ? View.GONE : View.VISIBLE, header.getVisibility());
			assertEquals(customHeader ? View.VISIBLE : View.GONE, activity.findViewById(R.id.header_custom_container).getVisibility());
		}
		AppHost.screenshot(activity, state());
	}

	@Test
	public void statesOpenInTheAppsOrderAndBackWalksBack() throws Exception {
		launch("splash");
		shows("SplashScreen", null);
		waitFor("push");
		ImageView promotion = (ImageView) activity.findViewById(R.id.push_picture);
		// The promotion picture loads asynchronously, so the test waits for its drawable before
		// the screenshot.
		assertTrue(Host.until(() -> promotion.getDrawable() != null));
		shows("Push", null);
		click(R.id.push_picture);
		waitFor("push_webview");
		shows("PushWebview", null);
		click(R.id.webview_close_button);
		waitFor("tutorial");
		shows("Tutorial", null);
		click(R.id.tutorial_skip);
		waitFor("selfie");
		shows("Selfie", false);

		// A 200x200 blue bitmap is saved, and its path is passed to every screen that takes
		// picture-path.
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		Bundle args = new Bundle();
		args.putString("com.talrimex.selfie.generation:picture-path", FileUtils.savePicture(picture));
		open("custom", args);
		shows("Custom", true);
		open("selfie_saved", args);
		shows("SelfieSaved", false);
		// No action is taken here; the app moves from selfie_saved to share by itself.
		waitFor("share");
		shows("Share", true);
		open("share_point", args);
		shows("SharePoint", false);
		// register-mode is added to the same bundle, which still holds picture-path.
		args.putString("com.talrimex.selfie.generation:register-mode", "com.talrimex.selfie.generation:mode_newsletter");
		open("newsletter", args);
		shows("Newsletter", false);
		open("ranking", null);
		shows("Ranking", false);
		open("gallery", null);
		shows("Gallery", true);
		Bundle web = new Bundle();
		web.putString("com.talrimex.selfie.generation:push-url", "http://localhost:8765/pages/legals");
		web.putString("com.talrimex.selfie.generation:push-next", "gallery");
		open("webview", web);
		shows("PushWebview", null);

		// Three back presses go to gallery, then ranking, then newsletter.
		activity.onBackPressed();
		waitFor("gallery");
		shows("Gallery", true);
		activity.onBackPressed();
		waitFor("ranking");
		activity.onBackPressed();
		waitFor("newsletter");

		List<String> pages = new ArrayList<>();
		for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("GAv4"))
			if (hit.msg.contains("&t=screenview"))
				pages.add(hit.msg.replaceAll(".*&cd=([^,}]*).*", "$1"));
		// Splash and newsletter log no screenview, so they are absent both going forward and going
		// back.
		assertEquals(Arrays.asList("ad", "ad browser", "tutorial", "take a selfie", "customize", "selfie saved", "share", "win points",
				"rankings", "my selfies", "ad browser", "my selfies", "rankings"), pages);
	}

	@Test
	public void drawerListsTheSevenMenuItemsWithIcons() {
		launch("push");
		ListView menu = (ListView) activity.findViewById(R.id.main_menu);
		// The order of the labels must match the adapter's positions.
		String[] labels = { "My selfies", "Follow us on Twitter", "Our Facebook page", "Invite friends", "Newsletter", "Our site", "Legals" };
		assertEquals(labels.length, menu.getAdapter().getCount());
		for (int i = 0; i < labels.length; i++) {
			View item = menu.getAdapter().getView(i, null, menu);
			assertEquals(labels[i], ((TextView) item.findViewById(R.id.menu_list_item_label)).getText().toString());
			// A positive intrinsic width shows that a real icon drawable was set.
			assertTrue(((ImageView) item.findViewById(R.id.menu_list_item_icon)).getDrawable().getIntrinsicWidth() > 0);
		}
		activity.showMenu();
		// The drawer opens with an animation, so isDrawerOpen is checked only after Host.run(500).
		Host.run(500);
		assertTrue(((android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.main_drawer)).isDrawerOpen(menu));
	}
}
