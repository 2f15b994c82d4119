/*
 * The host's display for surface views under Robolectric, whose own surface holder has no
 * surface: the surface is created once the view is laid out, as Android does, and what the view
 * draws on it is kept as the frame shown.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

@Implements(SurfaceView.class)
public class DisplaySurface extends ShadowView {

	@RealObject
	private SurfaceView view;
	private final Holder holder = new Holder();
	private boolean created = false;

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (view.getWidth() > 0 && view.getHeight() > 0 && (changed || !created)) {
			synchronized (holder) {
				holder.frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				holder.canvas = null;
			}
			if (!created)
				for (SurfaceHolder.Callback callback : holder.callbacks.toArray(new SurfaceHolder.Callback[0]))
					callback.surfaceCreated(holder);
			created = true;
			// Android passes the surface's pixel format here, but this stub always passes 0.
			for (SurfaceHolder.Callback callback : holder.callbacks.toArray(new SurfaceHolder.Callback[0]))
				callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		if (created)
			for (SurfaceHolder.Callback callback : holder.callbacks.toArray(new SurfaceHolder.Callback[0]))
				callback.surfaceDestroyed(holder);
		created = false;
	}

	/** The last frame drawn on the surface. */
	public Bitmap getFrame() {
		synchronized (holder) {
			return holder.shown;
		}
	}

	private class Holder implements SurfaceHolder {
		final Set<Callback> callbacks = new LinkedHashSet<>();
		Bitmap frame, shown;
		Canvas canvas, shownCanvas;
		final Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				return created;
			}
		};

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			// Always false here, unlike Android, which reports true while the surface callbacks
			// are running.
			return false;
		}

		@Override
		public void setType(int type) {
		}

		/**
		 * Does nothing here, unlike Android, which resizes the surface; this surface always
		 * matches the view's size.
		 */
		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public synchronized Canvas lockCanvas() {
			if (!created || frame == null)
				return null;
			if (canvas == null)
				canvas = new Canvas(frame);
			return canvas;
		}

		/**
		 * Ignores the dirty rectangle and hands over the canvas for the whole frame.
		 */
		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			if (shown == null || shown.getWidth() != frame.getWidth() || shown.getHeight() != frame.getHeight()) {
				shown = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
				shownCanvas = new Canvas(shown);
			}
			shown.eraseColor(0);
			shownCanvas.drawBitmap(frame, 0, 0, null);
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, view.getWidth(), view.getHeight());
		}

		@Override
		public Surface getSurface() {
			return surface;
		}
	}
}
