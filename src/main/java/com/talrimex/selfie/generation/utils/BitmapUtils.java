package com.talrimex.selfie.generation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import fr.obtetix.dna.core.Application;

/**
 * Decodes pictures no larger than a wanted size, keeping their proportions. A smaller picture
 * keeps its own size.
 */
public class BitmapUtils {

	public static Bitmap getScaledBitmap(int drawableId, Point size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(Application.getApplication().getResources(), drawableId, opts);
		opts = getDecodeOptions(opts, size);
		return fit(BitmapFactory.decodeResource(Application.getApplication().getResources(), drawableId, opts), size);
	}

	public static Bitmap getScaledBitmap(String path, Point size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts = getDecodeOptions(opts, size);
		return fit(BitmapFactory.decodeFile(path, opts), size);
	}

	/**
	 * Halves the decoded size while it stays at least the wanted size, which saves memory before
	 * the exact scaling.
	 */
	private static BitmapFactory.Options getDecodeOptions(BitmapFactory.Options bounds, Point size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		while (bounds.outWidth / (opts.inSampleSize * 2) >= size.x && bounds.outHeight / (opts.inSampleSize * 2) >= size.y)
			opts.inSampleSize *= 2;
		return opts;
	}

	private static Bitmap fit(Bitmap bitmap, Point size) {
		if (bitmap == null)
			return null;
		float scale = Math.min(size.x * 1f / bitmap.getWidth(), size.y * 1f / bitmap.getHeight());
		if (scale >= 1)
			return bitmap;
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		if (scaled != bitmap)
			bitmap.recycle();
		return scaled;
	}
}
