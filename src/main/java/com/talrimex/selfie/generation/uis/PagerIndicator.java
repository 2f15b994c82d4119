/*
 * Builds one dot per page of the pager's adapter when setViewPager is called, and recolours them
 * on each onPageSelected. The caller must forward page changes, since no listener is registered
 * here. A change in the number of pages needs another setViewPager call.
 */
package com.talrimex.selfie.generation.uis;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrimex.selfie.generation.R;

/**
 * One dot a page of a view pager; the selected page's dot is drawn in that page's colour.
 */
public class PagerIndicator extends LinearLayout {

	private int[] colors;

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public PagerIndicator(Context context) {
		this(context, null);
	}

	public void setViewPager(ViewPager pager, int[] colors) {
		this.colors = colors;
		removeAllViews();
		// 4 dp converted to pixels: at density 2, each dot gets 8 px on both sides.
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(R.drawable.tutorial_pager_indicator_selector);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
		onPageSelected(pager.getCurrentItem());
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			ImageView dot = (ImageView) getChildAt(i);
			dot.setSelected(i == position);
			if (i == position)
				dot.setColorFilter(colors[position % colors.length]);
			else
				dot.clearColorFilter();
		}
	}
}
