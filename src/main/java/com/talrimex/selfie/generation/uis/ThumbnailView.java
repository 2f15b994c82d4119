/*
 * Square image view that decodes its picture in the background through DecodeThumbnail and shows
 * each non-null bitmap with a scale-and-fade entrance animation. loadThumbnail cancels and
 * releases any earlier loader before it starts a new one, so that only the latest requested path
 * stays attached to the view.
 */
package com.talrimex.selfie.generation.uis;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.talrimex.selfie.generation.commands.DecodeThumbnail;

public class ThumbnailView extends SquareImageView {

	private DecodeThumbnail loader;
	
	public ThumbnailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ThumbnailView(Context context) {
		super(context);
	}

	public void loadThumbnail(String path) {
		if (loader != null) {
			// Stops the previous load so its result does not replace the newer thumbnail.
			loader.cancel(true);
			loader.release();
			loader = null;
		}
		
		loader = new DecodeThumbnail(this);
		loader.execute(path);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		
		if (bm != null) {
			AnimatorSet set = new AnimatorSet();
			
			// Both axes grow from half size to full with an overshoot, while the alpha has no
			// overshoot and fades from 0 to 1.
			ObjectAnimator sx = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.5f, 1);
			ObjectAnimator sy = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.5f, 1);
			ObjectAnimator alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 0, 1);
			OvershootInterpolator interp = new OvershootInterpolator(); 
			
			sx.setInterpolator(interp);
			sy.setInterpolator(interp);
			
			// The 500 ms duration applies to all three animators, which run together.
			set.setDuration(500);
			set.playTogether(sx, sy, alpha);
			set.start();
		}
	}
}
