/*
 * Drives the picture flow from end to end: shooting with the front camera, picking from the
 * gallery, and customising a photo with stickers, backgrounds and filters. It also covers saving,
 * sharing, the share-point screen, the saved-selfies gallery, and the bitmap and item geometry
 * underneath. Test pictures are drawn as two-colour bitmaps and stored as JPEG files, either in
 * the public camera folder or through FileUtils. They reach the app through MediaStoreHost, a test
 * content provider, or the picture-path argument. JPEG is lossy, so colours are compared with
 * near, and touches reach CustomPhotoView as hand-built MotionEvents.
 */
package com.talrimex.selfie.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talrimex.selfie.generation.fragments.Gallery;
import com.talrimex.selfie.generation.models.vo.CustomItem;
import com.talrimex.selfie.generation.uis.CustomPhotoView;
import com.talrimex.selfie.generation.utils.BitmapUtils;
import com.talrimex.selfie.generation.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import host.DeviceCamera;
import host.Host;
import host.MediaStoreHost;

public class PicturesTest extends AppTestCase {

	/** A picture of the given size: the top half first colour, the bottom half the second. */
	private static Bitmap picture(int width, int height, int top, int bottom) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(top);
		canvas.drawRect(0, 0, width, height / 2f, paint);
		paint.setColor(bottom);
		canvas.drawRect(0, height / 2f, width, height, paint);
		return bitmap;
	}

	/**
	 * Quality 95 still shifts colours slightly, which is why pixel checks use near rather than
	 * equality.
	 */
	private static byte[] jpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	/**
	 * Numbers each file that phonePicture writes, so the files get distinct names such as
	 * phone_1.jpg and phone_2.jpg. The counter is static and keeps rising across tests.
	 */
	private static int phonePictures = 0;

	/** Saves a picture in the phone's camera folder, outside the app's. */
	private static String phonePicture(Bitmap bitmap) throws IOException {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "phone_" + ++phonePictures + ".jpg");
		// mkdirs creates the camera folder when storage starts out empty.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(jpeg(bitmap));
		}
		return file.getAbsolutePath();
	}

	private static boolean near(int color, int expected) {
		// Compares only red and blue, each within 39 levels. Red at 230 against 255 passes; a blue
		// pixel against red fails. Green is ignored.
		return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
	}

	private String picturePath() {
		return fragment().getArguments().getString("com.talrimex.selfie.generation:picture-path");
	}

	private void selfie() {
		launch("tutorial");
		click(R.id.tutorial_skip);
		waitFor("selfie");
	}

	@Test
	public void shootingKeepsTheSquareShownMirroredAndUpright() throws Exception {
		String newest = phonePicture(picture(120, 120, Color.GREEN, Color.GREEN));
		// Registering the newest phone picture lets the gallery button show it as a bitmap
		// thumbnail.
		MediaStoreHost.add(newest);
		selfie();
		assertTrue(((ImageButton) activity.findViewById(R.id.camera_gallery_button)).getDrawable() instanceof BitmapDrawable);
		assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
		// The fragment's camera field is read by reflection, both to check the preview and to set
		// the picture size the fake camera answers with.
		Camera camera = ReflectionHelpers.getField(fragment(), "camera");
		assertTrue(Shadows.shadowOf(camera).isPreviewing());
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPictureSize(640, 480);
		camera.setParameters(parameters);

		// The camera returns this 640 by 480 picture, red on top and blue below, when the shot is
		// taken.
		DeviceCamera.picture = jpeg(picture(640, 480, Color.RED, Color.BLUE));
		View shoot = activity.findViewById(R.id.camera_shoot_button);
		shoot.performClick();
		// A second tap before the picture comes takes none.
		shoot.performClick();
		waitFor("custom");
		String path = picturePath();
		// The shot is saved in the app's pictures folder and cropped square.
		assertEquals(FileUtils.getPicturesFolder(), new File(path).getParentFile());
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(saved.getWidth(), saved.getHeight());
		// The sensor's top half ends on the right once the front camera's picture is turned upright.
		assertTrue(near(saved.getPixel(saved.getWidth() - 10, saved.getHeight() / 2), Color.RED));
		assertTrue(near(saved.getPixel(10, saved.getHeight() / 2), Color.BLUE));
		// Leaving for the customise screen releases the camera.
		assertTrue(Shadows.shadowOf(camera).isReleased());
	}

	@Test
	public void galleryPickCutsTheCentreSquareAndKeepsSquarePictures() throws Exception {
		// The picture is red, 300 by 200, with a blue band from x 50 to 250. That band is exactly
		// the centred 200 by 200 square, so a correct cut is blue at both of its edges, while an
		// off-centre cut would show red.
		Bitmap wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.RED);
		new Canvas(wide).drawRect(50, 0, 250, 200, paint(Color.BLUE));
		String square = phonePicture(picture(100, 100, Color.RED, Color.RED));
		OnlineGallery.picture = phonePicture(wide);
		// There are three picks: a file known to the media store, a content URI from OnlineGallery
		// with no file path, and a square picture.
		String[] picked = { phonePicture(wide), OnlineGallery.picture, square };
		Robolectric.setupContentProvider(OnlineGallery.class, "online.gallery");
		selfie();
		for (String path : picked) {
			click(R.id.camera_gallery_button);
			Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// Reference comparison picks out the online entry, whose URI goes to the provider
			// registered under online.gallery. Each other path is added to the media store to get
			// its URI.
			Uri uri = path == OnlineGallery.picture ? Uri.parse("content://online.gallery/1") : MediaStoreHost.add(path);
			Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
			waitFor("custom");
			if (path == square) {
				// A square picture is used as it is, and no new file is made.
				assertEquals(square, picturePath());
			} else {
				Bitmap cut = BitmapFactory.decodeFile(picturePath());
				assertEquals(200, cut.getWidth());
				assertEquals(200, cut.getHeight());
				// Columns 5 and 195 are both blue only if the cut started at x 50 of the original.
				assertTrue(near(cut.getPixel(5, 100), Color.BLUE) && near(cut.getPixel(195, 100), Color.BLUE));
				// Going back to the selfie screen readies the next pick. The square case comes
				// last and needs no return.
				activity.onBackPressed();
				waitFor("selfie");
			}
		}
	}

	/** A gallery that gives its picture's content but no file path, as an online one does. */
	public static class OnlineGallery extends MediaStoreHost.Provider {
		/**
		 * Set before the provider is registered. openFile serves this file for every URI.
		 */
		static String picture;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Only the display-name column is offered, so the app must read the picture through
			// openFile.
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			cursor.addRow(new Object[] { "picked.jpg" });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(picture), ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	private static Paint paint(int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		return paint;
	}

	private Bundle pictureArgs(String path) {
		Bundle args = new Bundle();
		args.putString("com.talrimex.selfie.generation:picture-path", path);
		return args;
	}

	private List<CustomItem> items(CustomPhotoView view) {
		return ReflectionHelpers.getField(view, "items");
	}

	private View pagerItem(int position) {
		// Looks up pager children whose id equals the position. A page the pager has not created
		// raises an AssertionError.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.custom_pager);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getId() == position)
				return pager.getChildAt(i);
		throw new AssertionError("no pager item " + position);
	}

	private void category(int index) {
		ViewGroup categories = (ViewGroup) activity.findViewById(R.id.custom_category_list);
		categories.getChildAt(index).performClick();
		// Waits until the tapped category shows as selected, before its pages are read.
		assertTrue(Host.until(() -> categories.getChildAt(index).isSelected()));
		Host.run(800);
	}

	@Test
	public void customiseAddsStickersAndTogglesBackgroundsAndFilters() throws Exception {
		selfie();
		open("custom", pictureArgs(FileUtils.savePicture(picture(300, 300, Color.WHITE, Color.GRAY))));
		CustomPhotoView photo = (CustomPhotoView) activity.findViewById(R.id.custom_picture);
		// A new photo starts with a background. There are seven categories, and the third is
		// selected first.
		assertNotNull(photo.getBackground());
		ViewGroup categories = (ViewGroup) activity.findViewById(R.id.custom_category_list);
		assertEquals(7, categories.getChildCount());
		assertTrue(categories.getChildAt(2).isSelected());

		// Tapping the first page adds one sticker at the photo's centre.
		pagerItem(0).performClick();
		assertEquals(1, items(photo).size());
		assertEquals(new Point(photo.getWidth() / 2, photo.getHeight() / 2), new Point(items(photo).get(0).getX(), items(photo).get(0).getY()));
		ClipData clip = ClipData.newPlainText("id", "1");
		// A drag that starts, then drops at (40, 60) with a clip carrying "1", adds a second
		// sticker at the drop point.
		photo.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 0, 0, 0, 0, 0, null, clip.getDescription(), null, null, null, false));
		photo.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 40, 60, 0, 0, 0, null, clip.getDescription(), clip, null, null, false));
		assertEquals(new Point(40, 60), new Point(items(photo).get(1).getX(), items(photo).get(1).getY()));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.custom_pager);
		click(R.id.custom_right_button);
		assertEquals(1, pager.getCurrentItem());
		click(R.id.custom_left_button);
		assertEquals(0, pager.getCurrentItem());

		// Categories 4 and 5 switch the photo's background and filter fields. One tap sets the
		// field and shows the page's toggle mark; a second tap clears both. Neither adds a
		// sticker, as the count of 2 afterwards shows.
		for (int toggle : new int[] { 4, 5 }) {
			category(toggle);
			String overlay = toggle == 4 ? "background" : "filter";
			pagerItem(1).performClick();
			assertNotNull(ReflectionHelpers.getField(photo, overlay));
			assertEquals(View.VISIBLE, pagerItem(1).findViewById(R.id.custom_pager_item_toggle).getVisibility());
			pagerItem(1).performClick();
			assertNull(ReflectionHelpers.getField(photo, overlay));
			assertEquals(View.GONE, pagerItem(1).findViewById(R.id.custom_pager_item_toggle).getVisibility());
		}
		assertEquals(2, items(photo).size());

		activity.onBackPressed();
		waitFor("selfie");
		// A picture path with no file behind it must not leave the app on the customise screen; it
		// ends back on Selfie.
		fr.obtetix.dna.core.Application.getApplication().stateManager.setState("custom", pictureArgs("/no/such/picture.jpg"));
		Host.run(500);
		waitFor("selfie");
		assertEquals("Selfie", fragment().getClass().getSimpleName());
	}

	@Test
	public void doneSavesANewPictureThenRevealsAndShares() throws Exception {
		selfie();
		// The phone picture's size is taken first, so the test can show that saving never rewrites
		// the original.
		String phone = phonePicture(picture(200, 200, Color.RED, Color.RED));
		long size = new File(phone).length();
		open("custom", pictureArgs(phone));
		click(R.id.header_done);
		// Done passes through selfie_saved on its way to share.
		waitFor("selfie_saved");
		waitFor("share");
		String saved = fragment().getArguments().getString("com.talrimex.selfie.generation:picture-path");
		Uri uri = fragment().getArguments().getParcelable("com.talrimex.selfie.generation:picture-uri");
		assertEquals(FileUtils.getPicturesFolder(), new File(saved).getParentFile());
		assertEquals(size, new File(phone).length());
		// The share screen receives a new file in the pictures folder and a content URI for it.
		assertEquals("content", uri.getScheme());
	}

	@Test
	public void shareGreysMissingAppsAndSendsThePicture() throws Exception {
		// Installs one package and registers it as a handler for image sends. Its share entry at
		// index 1 is then enabled, while index 2 stays greyed.
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
		ResolveInfo handler = new ResolveInfo();
		handler.activityInfo = new ActivityInfo();
		handler.activityInfo.packageName = "com.whatsapp";
		handler.activityInfo.name = "ContactPicker";
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), handler);
		selfie();
		String path = FileUtils.savePicture(picture(64, 64, Color.RED, Color.BLUE));
		open("share", pictureArgs(path));
		GridView grid = (GridView) activity.findViewById(R.id.share_grid);
		// The test waits until all five entries are laid out.
		assertTrue(Host.until(() -> grid.getChildCount() == 5));
		assertTrue(grid.getChildAt(0).isEnabled() && grid.getChildAt(1).isEnabled());
		assertFalse(grid.getChildAt(2).isEnabled());
		// The send goes straight to the installed package's activity, carrying the picture's URI
		// and the share text.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent sent = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.whatsapp", sent.getComponent().getPackageName());
		assertEquals(Uri.parse(path), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(activity.getString(R.string.share_sms), sent.getStringExtra(Intent.EXTRA_TEXT));
		// The last GAv4 log line must be a click event labelled with the chosen app.
		String event = org.robolectric.shadows.ShadowLog.getLogsForTag("GAv4").get(org.robolectric.shadows.ShadowLog.getLogsForTag("GAv4").size() - 1).msg;
		assertTrue(event.contains("&t=event") && event.contains("&ea=click") && event.contains("&el=share_WhatsApp"));
		// Returning from the share keeps the share screen.
		Shadows.shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, null);
		Host.run(500);
		assertEquals("share", state());
	}

	@Test
	public void sharePointButtonsLeadOn() throws Exception {
		selfie();
		// Contest arguments with id 13 make the contest block visible.
		Bundle args = pictureArgs("/picture.jpg");
		args.putBoolean("com.talrimex.selfie.generation:has-contest", true);
		args.putInt("com.talrimex.selfie.generation:contest-type", 1);
		args.putInt("com.talrimex.selfie.generation:contest-id", 13);
		open("share_point", args);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.share_contest_container).getVisibility());
		click(R.id.share_contest_button);
		// The contest button opens the newsletter and passes the contest id on.
		waitFor("newsletter");
		assertEquals(13, fragment().getArguments().getInt("com.talrimex.selfie.generation:contest-id"));
		activity.onBackPressed();
		waitFor("share_point");
		click(R.id.share_point_ranking);
		waitFor("ranking");
		activity.onBackPressed();
		waitFor("share_point");
		click(R.id.share_point_back);
		waitFor("selfie");
		open("share_point", args);
		click(R.id.share_point_selfie);
		waitFor("selfie");
		// Made anew, as on turning the phone, the screen keeps its contest.
		open("share_point", args);
		// recreate rebuilds the activity. The restored fragment is found by its state tag and must
		// still hold hasContest and a contestId of 13.
		controller.recreate();
		Object restored = controller.get().getSupportFragmentManager().findFragmentByTag("share_point");
		assertTrue((boolean) ReflectionHelpers.getField(restored, "hasContest"));
		assertEquals(13, (int) ReflectionHelpers.getField(restored, "contestId"));
	}

	@Test
	public void mySelfiesShowsDeletesAndSharesSavedPictures() throws Exception {
		// Two saved pictures, red first and then blue. The grid must list the newer, blue one
		// first.
		String older = FileUtils.savePicture(picture(90, 90, Color.RED, Color.RED));
		String newer = FileUtils.savePicture(picture(90, 90, Color.BLUE, Color.BLUE));
		launch("push");
		menu(0);
		waitFor("gallery");
		GridView grid = (GridView) activity.findViewById(R.id.gallery_grid);
		assertTrue(Host.until(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(0).findViewById(R.id.gallery_item_thumbnail)).getDrawable() != null));
		Bitmap first = ((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.gallery_item_thumbnail)).getDrawable()).getBitmap();
		assertTrue(near(first.getPixel(first.getWidth() / 2, first.getHeight() / 2), Color.BLUE));

		Gallery gallery = (Gallery) fragment();
		// With nothing selected, there is nothing to deselect.
		assertFalse(gallery.tryDeselect());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_pager).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_options_container).getVisibility());
		// The header back button closes the open picture but stays on the gallery state.
		click(R.id.header_back);
		assertEquals(View.GONE, activity.findViewById(R.id.gallery_pager).getVisibility());
		assertEquals("gallery", state());

		// Item 1 is the older picture. Confirming the delete removes its file and leaves one grid
		// entry.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		click(R.id.gallery_trash);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.delete_picture), Shadows.shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(200);
		assertFalse(new File(older).exists());
		assertTrue(Host.until(() -> grid.getChildCount() == 1));

		// Sharing the remaining entry passes the newer picture's path on.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		click(R.id.gallery_share);
		waitFor("share");
		assertEquals(newer, picturePath());
	}

	@Test
	public void pictureRules() throws Exception {
		launch("splash");
		File file = new File(phonePicture(picture(400, 300, Color.RED, Color.BLUE)));
		// Scaling 400 by 300 to fit 100 by 100 keeps the ratio: a factor of 0.25 gives 100 by 75.
		// Bounds larger than the picture leave it 400 wide, so there is no upscaling.
		Bitmap scaled = BitmapUtils.getScaledBitmap(file.getAbsolutePath(), new Point(100, 100));
		assertEquals(100, scaled.getWidth());
		assertEquals(75, scaled.getHeight());
		assertEquals(400, BitmapUtils.getScaledBitmap(file.getAbsolutePath(), new Point(1000, 1000)).getWidth());

		CustomItem item = new CustomItem(R.drawable.custom_bunny_01, new Point(1000, 1000));
		int w = item.getBitmapWidth(), h = item.getBitmapHeight();
		item.setPosition(300, 200);
		item.setScale(2);
		// At scale 2 the bounds span twice the bitmap size around the position. At scale 1 they
		// therefore reach half the bitmap size each way.
		assertEquals(new Rect(300 - w, 200 - h, 300 + w, 200 + h), item.getBounds());

		CustomPhotoView photo = new CustomPhotoView(activity);
		// Width is fixed at 300 and height left free. The layout then places the view at 300 by
		// 300.
		photo.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		photo.layout(0, 0, 300, 300);
		item.setScale(1);
		item.setPosition(150, 150);
		item.setRotation(45);
		photo.addItem(item);
		photo.unselect();
		// Inside the rotated item, though outside it unrotated, the touch selects it.
		float reach = (float) (0.45 * Math.max(w, h) * Math.sqrt(2));
		touch(photo, 150, 150 - reach);
		assertEquals(item, ReflectionHelpers.getField(photo, "selectedItem"));
		// Five pixels past the unrotated bottom-right corner is outside the rotated item too, so
		// the selection clears.
		touch(photo, 150 + w / 2f + 5, 150 + h / 2f + 5);
		assertNull(ReflectionHelpers.getField(photo, "selectedItem"));
		// The close button sits on the top right corner, turned with the item.
		touch(photo, 150, 150);
		// Once the centre touch has selected the item again, the corner offset (w/2, -h/2) is
		// turned by 45 degrees. For a 100 by 100 item it lands about 70.7 right of the centre at
		// the same height, at (220.7, 150), and touching there removes the item.
		double corner = Math.toRadians(45);
		float dx = w / 2f, dy = -h / 2f;
		touch(photo, (float) (150 + dx * Math.cos(corner) - dy * Math.sin(corner)), (float) (150 + dx * Math.sin(corner) + dy * Math.cos(corner)));
		assertTrue(items(photo).isEmpty());

		// Three fingers on an item, the third lifts: the two left drag it on.
		photo.addItem(item);
		item.setRotation(0);
		// Pointer indexes are packed into the action with ACTION_POINTER_INDEX_SHIFT. The third
		// finger lifts, then the two that remain both move 5 pixels right, and the item's centre
		// follows from 150 to 155.
		photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 150, 150));
		photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 160, 160));
		photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 160, 160, 170, 170));
		photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 160, 160, 170, 170));
		photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 155, 150, 165, 160));
		assertEquals(155, item.getBounds().centerX());
	}

	/** A touch event of as many fingers as points given (x, y). */
	private static MotionEvent fingers(int action, float... points) {
		// Integer division drops an odd trailing value.
		int count = points.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Ids match indexes, so the pointer index packed into an action also names that
			// pointer.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[2 * i];
			coords[i].y = points[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both the current time. Pressure and size are 1, and the
		// other values are zero.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
