/*
 * Checks parts of the shared UI framework inside a running activity: the state manager's
 * navigation, the form checker's rules, the font and gradient of a framework button, and how
 * several custom views paint. Each test starts a screen with launch. It then either drives that
 * screen through the state manager or builds views by hand. Views that draw are rendered through
 * draw into bitmaps, and the test asserts on their pixels. The tests lean on AppTestCase for
 * activity, fragment, launch, click, open and waitFor.
 */
package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrimex.selfie.generation.uis.AnimatedBackground;
import com.talrimex.selfie.generation.uis.CustomPhotoView;
import com.talrimex.selfie.generation.uis.RoundedImageView;
import com.talrimex.selfie.generation.uis.SkewTextView;
import com.talrimex.selfie.generation.uis.SlideBackground;

import fr.obtetix.dna.core.Application;
import fr.obtetix.dna.core.StateManager;
import fr.obtetix.dna.ui.DNAButton;
import fr.obtetix.dna.utils.FontUtils;
import fr.obtetix.dna.utils.FormChecker;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import host.Host;

public class FrameworkTest extends AppTestCase {

	@Test
	public void stateManagerMergesArgumentsPopsBackAndLogsUnknownStates() {
		// Skipping the tutorial makes the selfie screen current, so the newsletter state below is
		// entered from a known screen.
		launch("tutorial");
		click(R.id.tutorial_skip);
		waitFor("selfie");
		StateManager states = Application.getApplication().stateManager;
		Bundle first = new Bundle();
		first.putString("com.talrimex.selfie.generation:register-mode", "com.talrimex.selfie.generation:mode_newsletter");
		first.putString("k", "first");
		Bundle later = new Bundle();
		later.putString("k", "later");
		// The three argument bundles include a null. The test expects them merged in order: the
		// later "k" replaces the first, the register-mode key from the first bundle stays, and the
		// null is skipped without failing.
		states.setState("newsletter", first, null, later);
		waitFor("newsletter");
		Fragment newsletter = fragment();
		assertEquals("later", newsletter.getArguments().getString("k"));
		assertEquals("com.talrimex.selfie.generation:mode_newsletter", newsletter.getArguments().getString("com.talrimex.selfie.generation:register-mode"));
		// Entering the state that is already shown must not add a back-stack entry, so the count
		// taken here must still hold after the repeat call.
		int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
		states.setState("newsletter");
		Host.run(300);
		assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());

		// Ranking and gallery are now pushed above newsletter. Asking for newsletter again must
		// pop back to the same fragment instance, not stack a new one, and restore the earlier
		// back-stack count.
		open("ranking", null);
		open("gallery", null);
		states.setState("newsletter");
		Host.run(500);
		assertSame(newsletter, fragment());
		assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());

		// An unknown state name leaves the current screen in place. Only the first StateManager
		// log line is checked, and it must name the state.
		states.setState("nowhere");
		Host.run(300);
		assertSame(newsletter, fragment());
		assertTrue(ShadowLog.getLogsForTag("StateManager").get(0).msg.contains("nowhere"));
	}

	@Test
	public void formCheckerValidatesEachRuleKind() {
		launch("splash");
		LinearLayout form = new LinearLayout(activity);
		// Ids 1 to 5 are text fields, 6 is a check box and 7 is a date picker. texts holds five
		// entries, so the loop uses only the first five ids.
		int[] ids = { 1, 2, 3, 4, 5, 6, 7 };
		String[] texts = { "", "", "ab", "abcdef", "abc" };
		for (int i = 0; i < texts.length; i++) {
			EditText field = new EditText(activity);
			field.setId(ids[i]);
			field.setText(texts[i]);
			form.addView(field);
		}
		CheckBox box = new CheckBox(activity);
		box.setId(6);
		form.addView(box);
		DatePicker date = new DatePicker(activity);
		date.setId(7);
		// Months are zero-based for both DatePicker and GregorianCalendar, so this date is 15
		// January 2000.
		date.updateDate(2000, 0, 15);
		form.addView(date);

		// A checker with no rules accepts any form. A rule that is not required lets the empty
		// field 2 pass, even with a minimum length of 3.
		FormChecker empty = new FormChecker(activity);
		assertTrue(empty.validate(form));
		FormChecker optional = new FormChecker(activity);
		optional.addRule(optional.new Rule(2, false).setMinLength(3));
		assertTrue(optional.validate(form));

		// Each checker holds one rule that the form breaks: required field 1 is empty, "ab" is
		// under a minimum of 3, "abcdef" is over a maximum of 5, "abc" fails the digits pattern,
		// the box is unchecked, and the date falls before its minimum or after its maximum.
		FormChecker[] failing = new FormChecker[7];
		for (int i = 0; i < failing.length; i++)
			failing[i] = new FormChecker(activity);
		failing[0].addRule(failing[0].new Rule(1, true));
		failing[1].addRule(failing[1].new Rule(3, true).setMinLength(3));
		failing[2].addRule(failing[2].new Rule(4, true).setMaxLength(5));
		FormChecker.Rule pattern = failing[3].new Rule(5, true);
		pattern.setPattern("\\d+");
		failing[3].addRule(pattern);
		failing[4].addRule(failing[4].new Rule(6, true));
		failing[5].addRule(failing[5].new Rule(7, false).setMinDate(new GregorianCalendar(2001, 0, 1).getTime()));
		failing[6].addRule(failing[6].new Rule(7, false).setMaxDate(new GregorianCalendar(1999, 0, 1).getTime()));
		for (FormChecker checker : failing)
			assertFalse(checker.validate(form));

		((EditText) form.findViewById(1)).setText("x");
		((EditText) form.findViewById(3)).setText("abc");
		((EditText) form.findViewById(4)).setText("abcde");
		((EditText) form.findViewById(5)).setText("123");
		box.setChecked(true);
		date.updateDate(2000, 5, 1);
		// After the fixes every rule holds. "abcde" has exactly 5 characters, so the maximum
		// counts as inclusive, and 1 June 2000 lies between the two date bounds. The pattern rule
		// built for failing[3] is reused here and now sees "123".
		FormChecker all = new FormChecker(activity);
		all.addRule(all.new Rule(1, true));
		all.addRule(all.new Rule(3, true).setMinLength(3).setMaxLength(5));
		all.addRule(all.new Rule(4, true).setMaxLength(5));
		all.addRule(pattern);
		all.addRule(all.new Rule(6, true));
		all.addRule(all.new Rule(7, true).setMinDate(new GregorianCalendar(2000, 0, 1).getTime()).setMaxDate(new GregorianCalendar(2001, 0, 1).getTime()));
		assertTrue(all.validate(form));

		// An address whose host has no dot is expected to fail the email check.
		assertTrue(FormChecker.isValidEmail("ann.lee@mail.example.com"));
		assertFalse(FormChecker.isValidEmail("ann@localhost"));
	}

	@Test
	public void textViewsLoadTheirFontAndPaintGradients() {
		launch("splash");
		// The header layout is inflated off-screen. assertSame compares identity, so the done
		// button must hold the very Typeface object that FontUtils returns.
		View header = LayoutInflater.from(activity).inflate(R.layout.fragment_header, null);
		DNAButton done = (DNAButton) header.findViewById(R.id.header_done);
		assertSame(FontUtils.getTypeFace(activity, "fonts/DejaVuSans-Bold.ttf"), done.getTypeface());
		// Two colours are enough for the button to set a LinearGradient as its paint's shader.
		done.setVerticalGradient(new int[] { Color.RED, Color.BLUE });
		assertTrue(done.getPaint().getShader() instanceof LinearGradient);
	}

	/**
	 * Measures the view at exactly the given size, lays it out at the origin and draws it into a
	 * new ARGB_8888 bitmap, so tests can read back the colour and alpha of each pixel.
	 */
	private static Bitmap draw(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void viewsDrawAsTheirCommentsSay() {
		launch("splash");
		SlideBackground slide = new SlideBackground(activity);
		// At a progress of 0.3, the change from red to blue must fall between x 65 and x 75 of the
		// 100-pixel width.
		slide.transition(Color.RED, Color.BLUE, 0.3f);
		Bitmap slid = draw(slide, 100, 10);
		assertEquals(Color.RED, slid.getPixel(65, 5));
		assertEquals(Color.BLUE, slid.getPixel(75, 5));

		AnimatedBackground animated = new AnimatedBackground(activity);
		animated.setBackgroundAnimation(0.25f);
		Bitmap wave = draw(animated, 100, 400);
		// The top edge is compared on its colour channels only, with alpha forced to full. Lower
		// down, near the left edge at y 310, nothing may be drawn.
		assertEquals(Color.RED, wave.getPixel(50, 5) | 0xFF000000);
		assertEquals(0, wave.getPixel(2, 310));

		View item = LayoutInflater.from(activity).inflate(R.layout.view_gallery_pager_item, null);
		// Padding is cleared so the image fills the whole 100 by 100 view, and the corner check
		// tests the rounding alone.
		RoundedImageView rounded = (RoundedImageView) item.findViewById(R.id.gallery_pager_item_image);
		rounded.setPadding(0, 0, 0, 0);
		Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		rounded.setImageBitmap(green);
		Bitmap clipped = draw(rounded, 100, 100);
		// The rounded clip leaves the top-left corner fully transparent while the centre keeps the
		// bitmap's green. A transparent bitmap then draws nothing at the centre.
		assertEquals(0, Color.alpha(clipped.getPixel(0, 0)));
		assertEquals(Color.GREEN, clipped.getPixel(50, 50));
		rounded.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		assertEquals(0, draw(rounded, 100, 100).getPixel(50, 50));

		// With no background of its own, the photo view still draws, as its watermark shows.
		LinearLayout holder = new LinearLayout(activity);
		holder.addView(new CustomPhotoView(activity));
		Bitmap mark = BitmapFactory.decodeResource(activity.getResources(), R.drawable.custom_watermark);
		// The pixel checked is where the watermark's centre falls when the watermark is centred on
		// (180, 180) of the 200 by 200 holder.
		assertTrue(Color.alpha(draw(holder, 200, 200).getPixel(180 - mark.getWidth() / 2, 180 - mark.getHeight() / 2)) > 0);

		SkewTextView skew = (SkewTextView) LayoutInflater.from(activity).inflate(R.layout.fragment_splashscreen, null).findViewById(R.id.splash_label);
		// An unbounded measure lets the view choose its own size. Its height must equal one line's
		// height plus a quarter of its width: for example, a 40-pixel line in a 200-pixel-wide
		// view gives 90.
		skew.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		android.graphics.Rect line = new android.graphics.Rect();
		skew.getLineBounds(0, line);
		assertEquals((int) (line.height() + 0.25f * skew.getMeasuredWidth()), skew.getMeasuredHeight());
	}
}
