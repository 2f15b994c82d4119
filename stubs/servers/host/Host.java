/*
 * The host's part under Robolectric, for the start command (AppHost) and the tests: what Android
 * would do for the app and Robolectric leaves undone. It sets the phone up (signed package,
 * cameras, media store), runs the main looper while background work finishes, draws the frames
 * the display would, runs the services the app starts and loads pages as a web view would.
 */
package host;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class Host {

	/** The display's buffer for the frames drawn. */
	private static Bitmap frame;
	private static Canvas frameCanvas;

	/**
	 * Sets the phone up: the installed package is signed, as the package manager of a phone does;
	 * the phone has a back and a front camera and an empty media store.
	 */
	public static void install() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.signatures = new Signature[] { new Signature("30820122300d06092a864886f70d01010105000382010f00") };
		for (int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT }) {
			Camera.CameraInfo camera = new Camera.CameraInfo();
			camera.facing = facing;
			ShadowCamera.addCameraInfo(facing, camera);
		}
		MediaStoreHost.install();
	}

	/** Runs the main looper for the given time of the app's clock, drawing a frame every 50 ms. */
	public static void run(long millis) {
		for (long t = 0; t < millis; t += 50)
			frame(50);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Advances the main looper by the given time, runs the services started meanwhile and draws. */
	private static void frame(long millis) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		runServices();
		draw(null);
	}

	/**
	 * Draws the windows on screen, as the display does for each frame; view animations advance
	 * only when drawn. Into the given canvas, if any, the activity fills it and dialogs are
	 * centred on it.
	 */
	public static void draw(Canvas screen) {
		List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (View window : new ArrayList<>(windows)) {
			if (window.getWidth() == 0 || window.getHeight() == 0 || !window.isShown())
				continue;
			endAnimations(window);
			// The frame's time, that ViewRootImpl gives the views it draws.
			ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			Canvas canvas = screen;
			if (canvas == null) {
				if (frame == null || frame.getWidth() != window.getWidth() || frame.getHeight() != window.getHeight()) {
					if (frame != null)
						frame.recycle();
					frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
					frameCanvas = new Canvas(frame);
				}
				canvas = frameCanvas;
			}
			canvas.save();
			canvas.translate((canvas.getWidth() - window.getWidth()) / 2f, (canvas.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
			if (screen != null)
				drawSurfaces(window, canvas);
			canvas.restore();
		}
	}

	/**
	 * Runs the main looper, its clock about as fast as real time, until the condition holds,
	 * letting background threads (network calls) finish; false if it does not within ten seconds.
	 */
	public static boolean until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			frame(10);
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Composes what the surface views show, which lies under their window. */
	private static void drawSurfaces(View view, Canvas canvas) {
		if (view instanceof SurfaceView) {
			Bitmap shown = ((DisplaySurface) Shadow.extract(view)).getFrame();
			if (view.isShown() && shown != null) {
				int[] at = new int[2];
				view.getLocationInWindow(at);
				canvas.drawBitmap(shown, at[0], at[1], null);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				drawSurfaces(((ViewGroup) view).getChildAt(i), canvas);
		}
	}

	/**
	 * Robolectric runs view animations on its own clock and clears them when done, leaving a
	 * removed view that animated out among its parent's disappearing children; the end of the
	 * animation, that Android handles while drawing, lets it go.
	 */
	private static void endAnimations(View view) {
		if (!(view instanceof ViewGroup))
			return;
		ViewGroup group = (ViewGroup) view;
		List<View> disappearing = ReflectionHelpers.getField(group, "mDisappearingChildren");
		if (disappearing != null)
			for (View child : new ArrayList<>(disappearing))
				if (child.getAnimation() == null)
					ReflectionHelpers.callInstanceMethod(group, "finishAnimatingView", ClassParameter.from(View.class, child), ClassParameter.from(Animation.class, null));
		for (int i = 0; i < group.getChildCount(); i++)
			endAnimations(group.getChildAt(i));
	}

	/**
	 * Loads a page in a web view as its browser engine would: a redirect goes through the web
	 * view client first, which may take the new address over.
	 */
	public static void browse(WebView view, String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setInstanceFollowRedirects(false);
		String location = connection.getHeaderField("Location");
		connection.disconnect();
		if (location == null)
			view.loadUrl(url);
		else if (!Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, location))
			browse(view, new URL(new URL(url), location).toString());
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs, in order, the intent services the app has started. */
	@SuppressWarnings("unchecked")
	public static void runServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
			try {
				Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
				Robolectric.buildIntentService(service, intent).create().handleIntent().destroy();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
