/*
 * Runs the camera preview only while both a camera and the surface exist. setCamera and
 * surfaceCreated each start the preview when the other is already there, while surfaceDestroyed
 * and a camera swap stop it. hasSurface records the surface's lifetime between callbacks.
 */
package com.talrimex.selfie.generation.uis;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the preview of the camera given to setCamera while its surface exists; null detaches the
 * camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private Camera camera;
	private boolean hasSurface = false;

	public CameraPreview(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setCamera(Camera camera) {
		// The old camera's preview is stopped before the switch, so it no longer draws to this
		// surface.
		if (this.camera != null)
			this.camera.stopPreview();
		this.camera = camera;
		if (camera != null && hasSurface)
			startPreview();
	}

	private void startPreview() {
		try {
			// The preview is shown upright on the portrait screen.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(getHolder());
			camera.startPreview();
		} catch (IOException e) {
			Log.e("CameraPreview.startPreview()", "preview error : " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null)
			startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// After a size or format change, the preview is stopped and restarted so that it uses the
		// changed surface.
		if (camera != null) {
			camera.stopPreview();
			startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		if (camera != null)
			camera.stopPreview();
	}
}
