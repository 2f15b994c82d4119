package fr.obtetix.dna.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads pictures off the UI thread and shows them in image views. The default drawable is
 * shown while a picture loads; 0 means none.
 */
public class ImagesLoader {

	private int defaultDrawable = 0;

	public void setDefaultDrawable(int drawableId) {
		defaultDrawable = drawableId;
	}

	public void loadImage(final String url, final ImageView view) {
		if (defaultDrawable != 0)
			view.setImageResource(defaultDrawable);
		else
			view.setImageDrawable(null);

		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try (InputStream in = new URL(url).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					Log.e("ImagesLoader.loadImage()", "cannot load " + url + " : " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null)
					view.setImageBitmap(bitmap);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
