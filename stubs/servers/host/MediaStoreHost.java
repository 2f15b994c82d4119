/*
 * The phone's media store and scanner under Robolectric, which has neither: a provider of the
 * "media" authority that answers image queries from the pictures scanned so far, and a scanner
 * that adds a file to it and calls back from another thread with its content Uri.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class MediaStoreHost {

	/** The store's pictures: id, path and date taken. */
	private static final List<Object[]> pictures = new ArrayList<>();

	/** Installs an empty media store. */
	public static void install() {
		pictures.clear();
		Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
	}

	/** Adds a picture to the store, as the scanner does, and returns its Uri. */
	public static synchronized Uri add(String path) {
		pictures.add(new Object[] { (long) pictures.size() + 1, path, System.currentTimeMillis() + pictures.size() });
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures.size());
	}

	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes, final MediaScannerConnection.OnScanCompletedListener callback) {
		for (final String path : paths) {
			final Uri uri = add(path);
			if (callback != null)
				new Thread(() -> callback.onScanCompleted(path, uri)).start();
		}
	}

	public static class Provider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/** Newest first; a Uri ending in an id gives that picture alone. */
		@Override
		public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN };
			MatrixCursor cursor = new MatrixCursor(projection != null ? projection : columns);
			for (int i = pictures.size() - 1; i >= 0; i--) {
				Object[] picture = pictures.get(i);
				if (uri.getLastPathSegment().matches("\\d+") && ContentUris.parseId(uri) != (long) picture[0])
					continue;
				Object[] row = new Object[cursor.getColumnCount()];
				for (int c = 0; c < row.length; c++)
					row[c] = picture[java.util.Arrays.asList(columns).indexOf(cursor.getColumnName(c))];
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			try (Cursor cursor = query(uri, null, null, null, null)) {
				if (!cursor.moveToFirst())
					throw new FileNotFoundException(uri.toString());
				return ParcelFileDescriptor.open(new File(cursor.getString(1)), ParcelFileDescriptor.MODE_READ_ONLY);
			}
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return add(values.getAsString(MediaStore.Images.Media.DATA));
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
