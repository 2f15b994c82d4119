/*
 * Decodes an image file on a background thread into a bitmap sized for a ThumbnailView, then sets
 * it on that view on the UI thread. doInBackground chooses the target size and onPostExecute hands
 * the bitmap over unless the task was cancelled. On cancellation the decoded bitmap is recycled
 * and release drops the view reference, which callers may also call directly.
 */
package com.talrimex.selfie.generation.commands;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.talrimex.selfie.generation.uis.ThumbnailView;
import com.talrimex.selfie.generation.utils.BitmapUtils;

import fr.obtetix.dna.core.Application;

public class DecodeThumbnail extends AsyncTask<String, Void, Bitmap> {

	private ThumbnailView	img;

	// ============================================
	// PUBLIC
	// ============================================

	public DecodeThumbnail(ThumbnailView image) {
		img = image;
	}

	// ============================================
	// PROTECTED
	// ============================================

	@Override
	protected Bitmap doInBackground(String... params) {
		DisplayMetrics metrics = Application.getApplication().getResources().getDisplayMetrics();
		int defaultWidth = metrics.widthPixels / 3;
		String path = params[0];

		// A view that is not laid out yet reports 0, so the size falls back to a square a third of
		// the screen wide; a 1080 px screen gives 360 x 360.
		int w = img.getWidth() > 0 ? img.getWidth() : defaultWidth;
		int h = img.getHeight() > 0 ? img.getHeight() : defaultWidth;
		return BitmapUtils.getScaledBitmap(path, new Point(w, h));
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);

		if( !isCancelled() ) {
			img.setImageBitmap(result);
		}
	}

	@Override
	protected void onCancelled(Bitmap result) {
		// A bitmap decoded for a cancelled task is never shown, so its pixel memory is freed at
		// once.
		if( result != null ) {
			result.recycle();
			result = null;
		}
		super.onCancelled(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		release();
	}

	// ============================================
	// PUBLIC
	// ============================================

	public void release() {
		// Clearing the reference keeps the task from holding the view alive after it is no longer
		// needed.
		img = null;
	}
}
