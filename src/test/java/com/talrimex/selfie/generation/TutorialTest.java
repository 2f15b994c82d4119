/*
 * Checks the tutorial screen: its pager turns every five seconds and wraps from the last page to
 * the first. Each page's colour is applied to its label, its indicator dot and the slide
 * background's target colour. A page's sprite plays its intro sequence, then loops at about 25
 * frames a second. The drawer stays locked closed during the tutorial and is unlocked once skip
 * leads to the selfie screen.
 */
package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuffColorFilter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrimex.selfie.generation.uis.PagerIndicator;
import com.talrimex.selfie.generation.uis.SpriteView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import host.DisplaySurface;
import host.Host;

public class TutorialTest extends AppTestCase {

	@Test
	public void pagesTurnEveryFiveSecondsWithTheirColoursAndAnimations() {
		launch("tutorial");
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer);
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(activity.findViewById(R.id.main_menu)));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.tutorial_pager);
		PagerIndicator indicator = (PagerIndicator) activity.findViewById(R.id.tutorial_pager_indicator);
		String[] labels = activity.getResources().getStringArray(R.array.tutorial_labels);
		int[] colors = activity.getResources().getIntArray(R.array.tutorial_colors);
		// There are three pages, so the indicator has three dots.
		assertEquals(3, indicator.getChildCount());

		// The final 0 checks the wrap from page 2 back to page 0 after another five seconds.
		for (int page : new int[] { 0, 1, 2, 0 }) {
			assertEquals(page, pager.getCurrentItem());
			// findViewWithTag finds the page's tagged view; the label sits in that view's parent.
			TextView label = (TextView) ((android.view.View) pager.findViewWithTag(page).getParent()).findViewById(R.id.tutorial_pager_item_label);
			assertEquals(labels[page], label.getText().toString());
			assertEquals(colors[page], label.getCurrentTextColor());
			ImageView dot = (ImageView) indicator.getChildAt(page);
			assertTrue(dot.isSelected());
			assertEquals(colors[page], ((PorterDuffColorFilter) dot.getColorFilter()).getColor());
			// The background's private "to" field, read by reflection, holds the colour it is
			// moving towards.
			assertEquals(colors[page], (int) ReflectionHelpers.getField(activity.findViewById(R.id.tutorial_slide_background), "to"));
			Host.run(5000);
		}
	}

	@Test
	public void spriteAnimationPlaysItsIntroThenItsLoop() throws Exception {
		launch("tutorial");
		ViewPager pager = (ViewPager) activity.findViewById(R.id.tutorial_pager);
		// One five-second step brings page 1, whose sprite view carries tag 1.
		Host.run(5000);
		SpriteView sprite = (SpriteView) pager.findViewWithTag(1);
		// sequencePlayed turns true once the intro has finished, so from here only the loop runs.
		assertTrue(Host.until(() -> sprite.isRunning() && (boolean) ReflectionHelpers.getField(sprite, "sequencePlayed")));
		assertEquals("tuto2_loop.jpg", ReflectionHelpers.getField(sprite, "loop"));
		DisplaySurface surface = org.robolectric.shadow.api.Shadow.extract(sprite);
		assertNotNull(surface.getFrame());
		// The layout's 25 frames a second, counted over one second.
		int frames = 0, last = ReflectionHelpers.getField(sprite, "counter");
		// The loop polls every 2 ms and counts how often counter changes, not by how much. The
		// bounds of 10 to 30 leave slack around 25.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(2)) {
			int counter = ReflectionHelpers.getField(sprite, "counter");
			frames += counter != last ? 1 : 0;
			last = counter;
		}
		assertTrue("frames: " + frames, frames > 10 && frames <= 30);
		click(R.id.tutorial_skip);
		waitFor("selfie");
		// Once the selfie screen is reached, the drawer is unlocked again.
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) activity.findViewById(R.id.main_drawer)).getDrawerLockMode(activity.findViewById(R.id.main_menu)));
	}
}
