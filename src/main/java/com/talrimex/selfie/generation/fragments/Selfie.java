/*
 * Lets the user get a square picture from the front camera or from the device gallery, then passes
 * its file path to the "custom" state. onResume wires the two buttons and shows the newest
 * existing gallery image as the gallery button's thumbnail. It then builds a fresh CameraPreview
 * and opens the last front-facing camera found, or camera 0 if there is none. A shoot tap calls
 * takePicture, and onPictureTaken crops the on-screen square out of the capture, mirrors and
 * rotates it, saves it and moves on. A gallery pick returns through onActivityResult, which
 * center-crops non-square images. The camera field is shared by the lifecycle methods and is
 * released in onPause and before every reopen.
 */
package com.talrimex.selfie.generation.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.StatsManager;
import com.talrimex.selfie.generation.uis.CameraPreview;
import com.talrimex.selfie.generation.utils.FileUtils;

import fr.obtetix.dna.core.Application;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves as its own click listener for both buttons and as its own JPEG callback, so each
 * takePicture result arrives in onPictureTaken.
 */
public class Selfie extends Fragment implements Camera.PictureCallback, View.OnClickListener
{
    /**
     * Recreated on every onResume; releaseCamera dereferences it, and onResume builds it before
     * its first releaseCamera call.
     */
    private CameraPreview preview;
    /**
     * Null whenever no camera is held; onClick checks it before shooting and releaseCamera clears
     * it after release.
     */
    private Camera camera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_selfie, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        StatsManager.getInstance().sendScreen(StatsManager.PAGE_SELFIE);

        ImageButton gallery = (ImageButton) getView().findViewById(R.id.camera_gallery_button);
        gallery.setOnClickListener(this);

        ImageButton shoot = (ImageButton) getView().findViewById(R.id.camera_shoot_button);
        shoot.setOnClickListener(this);
        // Re-enabled on each resume because a shot turns it off until its result is handled.
        shoot.setEnabled(true);

        // getLastPictureID gives -1 when no image file is found, so a thumbnail is only requested
        // for a real media store id.
        int lastPicID = getLastPictureID();
        if (lastPicID > 0)
        {
            // MICRO_KIND requests the smallest thumbnail kind; a null result leaves the button's
            // layout image in place.
            Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(getActivity().getContentResolver(), lastPicID, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            if (thumb != null)
            {
                gallery.setImageBitmap(thumb);
            }
        }

        FrameLayout previewHolder = (FrameLayout) getView().findViewById(R.id.selfie_preview_holder);
        // Clearing first drops the preview added by the previous resume, so the holder keeps a
        // single CameraPreview.
        previewHolder.removeAllViews();

        preview = new CameraPreview(getActivity());
        previewHolder.addView(preview);

        // Defaults to camera 0, and each front-facing camera found overwrites it, so with several
        // front cameras the last one is used.
        int camId = 0;
        int camCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < camCount; i++)
        {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                camId = i;
            }
        }

        try
        {
            // Releases any camera still held before opening, since Camera.open throws while that
            // camera is in use; this also detaches the preview.
            releaseCamera();

            // If this throws, camera stays null from releaseCamera, so onClick ignores shoot taps.
            camera = Camera.open(camId);
            preview.setCamera(camera);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Without a camera only the gallery is left, and the shoot button shows it.
            shoot.setEnabled(false);
        }
    }

    /**
     * Walks external images newest first by DATE_TAKEN and returns the _ID of the first row whose
     * DATA path names an existing file, or -1 when no row qualifies. Columns 0 and 1 are _ID and
     * DATA, following the projection order.
     */
    private int getLastPictureID()
    {
        int id = -1;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN};

        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN+" DESC");
        if (cursor.moveToFirst())
        {
            while (cursor.isAfterLast() == false)
            {
                File file = new File(cursor.getString(1));
                // Rows whose file is gone are skipped, so the thumbnail comes from a picture still
                // on disk.
                if (file.exists())
                {
                    id = cursor.getInt(0);
                    break;
                }
                cursor.moveToNext();
            }
        }

        cursor.close();
        return id;
    }

    /**
     * Releasing on pause gives the camera back to the system; the next onResume opens it again.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        releaseCamera();
    }

    /**
     * Detaches the preview before releasing so it stops using the camera; with no camera held it
     * only detaches the preview.
     */
    private void releaseCamera()
    {
        preview.setCamera(null);

        if (camera != null)
        {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.camera_gallery_button:
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, Constants.REQUEST_PICK_GALLERY);
                break;
            case R.id.camera_shoot_button:
                // The camera takes one picture at a time: the button is off until this one is handled.
                if (camera != null && v.isEnabled())
                {
                    v.setEnabled(false);
                    // With null shutter and raw callbacks, only the JPEG callback, this fragment,
                    // receives data.
                    camera.takePicture(null, null, this);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and the user stays on this screen.
        if (requestCode == Constants.REQUEST_PICK_GALLERY && resultCode == Activity.RESULT_OK)
        {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // When the provider has no DATA column, getColumnIndex gives -1 and path stays null.
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String path = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();

            // A provider that gives no file path, as an online gallery, has its picture copied to
            // the app's folder.
            if (path == null)
            {
                try
                {
                    // Decodes the whole stream into a bitmap and saves it, taking the returned
                    // path; if the stream cannot be opened the handler returns with no state
                    // change.
                    path = FileUtils.savePicture(BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage)));
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                    return;
                }
            }

            // inJustDecodeBounds reads only the width and height, without allocating pixels, to
            // decide whether a crop is needed.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);

            // A square image keeps its original path; otherwise the largest centered square is cut
            // out, taking the place of a copy made above. For example, 4000x3000 gives size 3000 and
            // offset (500, 0). If decoding or saving throws, the uncropped path is still passed on.
            if (opts.outWidth != opts.outHeight)
            {
                int size = Math.min(opts.outWidth, opts.outHeight);
                Rect region = new Rect(0,0, size, size);
                region.offset((opts.outWidth-size)/2, (opts.outHeight-size)/2);

                try
                {
                    // BitmapRegionDecoder decodes only the square region, so the full image is
                    // never decoded.
                    BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, true);
                    Bitmap bitmap = decoder.decodeRegion(region, null);
                    // This savePicture overload also receives the source path; its returned path
                    // is the one passed on.
                    path = FileUtils.savePicture(path, bitmap);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            // change state
            nextState(path);
        }
    }

    /**
     * Maps the on-screen square into picture pixels, decodes only that region from the JPEG bytes,
     * turns it upright, saves it and moves to the next state.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {
        try
        {
            Camera.Size pictureSize = camera.getParameters().getPictureSize();

            Point globalOffset = new Point();
            Rect globalBounds = new Rect();
            // globalOffset receives the fragment view's top-left in window coordinates;
            // subtracting it below makes squareBounds relative to that view.
            getView().getGlobalVisibleRect(globalBounds, globalOffset);

            Rect squareBounds = new Rect();
            getView().findViewById(R.id.camera_square_view).getGlobalVisibleRect(squareBounds);

            squareBounds.offset(-globalOffset.x, - globalOffset.y);

            // crop the square shown on screen out of the camera picture (picture is landscape, screen is portrait)
            float scale = pictureSize.width*1.f / globalBounds.height();
            if (globalBounds.width()*scale > pictureSize.height)
            {
                scale = pictureSize.height*1.f / globalBounds.width();
            }

            // The square spans the whole view width, so its side is that width times scale, and
            // left is measured back from the picture's far end by the square's top offset. With
            // the numbers above and a square 200 px from the top, size is 1080, left is
            // 1920-1080-200 = 640 and top is (1080-1080)/2 = 0.
            int size = (int)(globalBounds.width() * scale);
            int left = (int)(pictureSize.width - size - squareBounds.top*scale);
            int top = (pictureSize.height - size) / 2;

            Rect region = new Rect(0, 0, size, size);
            region.offset(left, top);

            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(data, 0, data.length, true);
            Bitmap bitmap = decoder.decodeRegion(region, null);

            // mirror and rotate the front camera picture upright
            Matrix matrix = new Matrix();
            // Both steps pivot on the bitmap center; flipping y and then rotating -90 degrees
            // equals rotating and then flipping x.
            matrix.postScale(1.f, -1.f, bitmap.getWidth()*0.5f, bitmap.getHeight()*0.5f);
            matrix.postRotate(-90.f, bitmap.getWidth()*0.5f, bitmap.getHeight()*0.5f);

            // The crop is square, so the rotated bitmap keeps the same width and height.
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            String path = FileUtils.savePicture(newBitmap);

            // change state
            nextState(path);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // The preview and the shoot button come back for another try.
            camera.startPreview();
            getView().findViewById(R.id.camera_shoot_button).setEnabled(true);
        }
    }

    /**
     * Hands the picture path to the "custom" state through the app's state manager; the camera and
     * gallery paths both end here.
     */
    private void nextState(String path)
    {
        Bundle args = new Bundle();
        args.putString(Constants.EXTRA_PICTURE_PATH, path);

        Application.getApplication().stateManager.setState("custom", args);
    }
}
