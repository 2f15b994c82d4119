/*
 * The host's camera under Robolectric, whose own camera hands an empty picture over: the JPEG
 * that the sensor takes next (set by the caller) goes to the picture callback, on the main thread.
 */
package host;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

	/** The JPEG the next picture gives. */
	public static byte[] picture;

	@RealObject
	private Camera camera;

	/** As on a device, a picture needs the preview running, and taking it stops the preview. */
	@Implementation
	protected void takePicture(final Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
		if (!isPreviewing())
			throw new RuntimeException("takePicture failed");
		stopPreview();
		final byte[] taken = picture;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (shutter != null)
					shutter.onShutter();
				if (jpeg != null)
					jpeg.onPictureTaken(taken, camera);
			}
		});
	}
}
