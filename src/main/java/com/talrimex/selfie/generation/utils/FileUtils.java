package com.talrimex.selfie.generation.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.talrimex.selfie.generation.R;

import fr.obtetix.dna.core.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's pictures live in one folder of the phone's pictures, named after the app. Files are
 * named by the time they were saved, so a reverse name order is newest first.
 */
public class FileUtils {

	public static File getPicturesFolder() {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Application.getApplication().getString(R.string.app_name));
		folder.mkdirs();
		return folder;
	}

	/**
	 * Saves a new picture and returns its path, or null when it cannot be written.
	 */
	public static String savePicture(Bitmap bitmap) {
		long time = System.currentTimeMillis();
		File file;
		do {
			file = new File(getPicturesFolder(), "selfie_" + (time++) + ".jpg");
		} while (file.exists());
		return write(file, bitmap);
	}

	/**
	 * Overwrites a picture of the app's folder. Any other path, such as a picture of the phone's
	 * own gallery, is kept and the bitmap is saved as a new picture.
	 */
	public static String savePicture(String path, Bitmap bitmap) {
		File file = new File(path);
		if (!getPicturesFolder().equals(file.getParentFile()))
			return savePicture(bitmap);
		return write(file, bitmap);
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).isFile();
	}

	/**
	 * The app's pictures, newest first.
	 */
	public static List<File> getPictures() {
		File[] files = getPicturesFolder().listFiles();
		List<File> pictures = new ArrayList<>();
		if (files != null)
			pictures.addAll(Arrays.asList(files));
		Collections.sort(pictures, Collections.reverseOrder());
		return pictures;
	}

	private static String write(File file, Bitmap bitmap) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			Log.e("FileUtils.write()", "cannot save " + file + " : " + e);
			return null;
		}
	}
}
