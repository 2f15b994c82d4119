/*
 * Rounds the image's corners when the radius is positive. onDraw renders the image into an
 * off-screen bitmap, keeps only the part covered by a cached rounded-rectangle mask, and draws
 * that result onto the real canvas. The mask and result bitmaps are made once and remade only when
 * the canvas size changes. A zero radius falls back to plain ImageView drawing.
 */
package com.talrimex.selfie.generation.uis;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talrimex.selfie.generation.R;

/**
 * Clips the image to a rounded rectangle whose radius is read from the radius attribute.
 */
public class RoundedImageView extends ImageView {

	private Paint xfer;
	private Paint maskPaint;
	private RectF rect;
	private Canvas maskCanvas, resultCanvas;
	private Bitmap mask, result;
	private float radius;

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without attributes the radius stays 0, so drawing takes the plain path.
		radius = 0f;
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			// The TypedArray is recycled in finally, so it is returned even if reading fails.
			TypedArray ta = getContext().getTheme().obtainStyledAttributes(
					attrs, R.styleable.RoundedImageView, 0, defStyle);
			try {
				radius = ta.getDimension(R.styleable.RoundedImageView_radius, 0f);
			} finally {
				ta.recycle();
			}
		}
		rect = new RectF();
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setColor(Color.RED);
		xfer = new Paint(maskPaint);
		// DST_IN keeps the destination scaled by the mask's alpha. Only the mask's coverage
		// matters, not its red color.
		xfer.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (radius > 0) {
			// The mask is rebuilt only when the size changes, and the old bitmap is recycled
			// first.
			if (mask == null || mask.getWidth() != canvas.getWidth()
					|| mask.getHeight() != canvas.getHeight()) {
				if (mask != null) {
					mask.recycle();
					mask = null;
				}

				mask = Bitmap.createBitmap(canvas.getWidth(),
						canvas.getHeight(), Bitmap.Config.ARGB_8888);
				maskCanvas = new Canvas(mask);
				rect.set(0, 0, getWidth(), getHeight());
				maskCanvas.drawRoundRect(rect, radius, radius, maskPaint);
			}
			if (result == null || result.getWidth() != canvas.getWidth()
					|| result.getHeight() != canvas.getHeight()) {
				if (result != null) {
					result.recycle();
					result = null;
				}
				result = Bitmap.createBitmap(canvas.getWidth(),
						canvas.getHeight(), Bitmap.Config.ARGB_8888);
				resultCanvas = new Canvas(result);
			}

			// The image is drawn off-screen so the mask can be applied before it reaches the real
			// canvas. The earlier image is cleared first.
			result.eraseColor(Color.TRANSPARENT);
			super.onDraw(resultCanvas);

			// The transparent mask corners erase the image there, which leaves rounded corners.
			resultCanvas.drawBitmap(mask, 0, 0, xfer);

			canvas.drawBitmap(result, 0, 0, null);
		} else {
			super.onDraw(canvas);
		}
	}

}
