/*
 * Draws the parent text view's text slanted upward to the right. onMeasure sizes the view from the
 * line bounds and stores the text area in rect. onDraw reads rect to shift the slanted text into
 * the taller view.
 */
package com.talrimex.selfie.generation.uis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import fr.obtetix.dna.ui.DNATextView;

public class SkewTextView extends DNATextView {

	private static final float SKEW = 0.25f;

	private Rect bounds;
	private Rect rect;

	public SkewTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SkewTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SkewTextView(Context context) {
		this(context, null);
	}

	private void init() {
		rect = new Rect();
		bounds = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.skew(0, -SKEW);
		// The skew lifts each point by a quarter of its x. Translating down by a quarter of the
		// width keeps the right end in place and lowers the left end: a width of 200 puts the left
		// end 50 px lower.
		canvas.translate(0, SKEW * rect.width());
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = 0;
		int height = 0;
		// Width is the widest line and height is the sum of the line heights. The extra SKEW times
		// width, 50 for a width of 200, makes room for the slant.
		for (int i = 0; i < getLineCount(); i++) {
			getLineBounds(i, bounds);
			height += bounds.height();
			width = Math.max(bounds.width(), width);
		}
		rect.set(0, 0, width, height);
		setMeasuredDimension(width, (int) (height + SKEW * width));
	}

}
