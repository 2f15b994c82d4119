/*
 * Shows the pictures from FileUtils.getPictures, newest first, both in a grid and in a full-screen
 * pager laid over it. Tapping a grid cell opens the pager at the same position and shows the trash
 * and share buttons. Both adapters read the shared pictures list, so a grid position and a pager
 * position always name the same file. onResume binds the views and calls refresh, which must run
 * before any click, because the handlers index pictures by the pager's current item. Deleting asks
 * for confirmation, removes the file and reloads everything, while sharing hands the picture's
 * path and file URI to the share state.
 */
package com.talrimex.selfie.generation.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.models.Constants;
import com.talrimex.selfie.generation.models.StatsManager;
import com.talrimex.selfie.generation.uis.ThumbnailView;
import com.talrimex.selfie.generation.utils.BitmapUtils;
import com.talrimex.selfie.generation.utils.FileUtils;

import fr.obtetix.dna.core.Application;

import java.io.File;
import java.util.List;

/**
 * "My selfies": a grid of the app's saved pictures. A tapped picture is shown in the pager with
 * the options to delete or share it.
 */
public class Gallery extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, DialogInterface.OnClickListener {

	/**
	 * Read by both adapters and replaced as a whole by refresh; position 3 in either view means
	 * pictures.get(3).
	 */
	private List<File> pictures;
	private GridView grid;
	private ViewPager pager;
	private View options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gallery, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatsManager.getInstance().sendScreen(StatsManager.PAGE_MY_SELFIES);

		// The views are looked up on every resume, after onCreateView has inflated the layout, and
		// refresh then lists the folder again, so a picture saved meanwhile appears on return.
		grid = (GridView) getView().findViewById(R.id.gallery_grid);
		grid.setOnItemClickListener(this);
		pager = (ViewPager) getView().findViewById(R.id.gallery_pager);
		options = getView().findViewById(R.id.gallery_options_container);
		getView().findViewById(R.id.gallery_trash).setOnClickListener(this);
		getView().findViewById(R.id.gallery_share).setOnClickListener(this);
		refresh();
	}

	/**
	 * New adapters are set rather than notified, so both views pick up the new list and count.
	 * tryDeselect closes the pager, whose current item could otherwise point at a shifted position
	 * after a delete.
	 */
	private void refresh() {
		pictures = FileUtils.getPictures();
		grid.setAdapter(new GalleryAdapter());
		pager.setAdapter(new GalleryPagerAdapter());
		tryDeselect();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passing false skips the scroll animation, so the pager opens directly on the tapped
		// picture.
		pager.setCurrentItem(position, false);
		pager.setVisibility(View.VISIBLE);
		options.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes the shown picture. Returns false when none was shown.
	 */
	public boolean tryDeselect() {
		// The pager's visibility is the only record of whether a picture is open; the options bar
		// is shown and hidden along with it.
		if (pager.getVisibility() != View.VISIBLE)
			return false;
		pager.setVisibility(View.GONE);
		options.setVisibility(View.GONE);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gallery_trash:
				// The file is deleted only through OK, which calls the DialogInterface onClick
				// below with this fragment as listener; cancel has no listener and just closes the
				// dialog.
				new AlertDialog.Builder(getActivity())
						.setMessage(R.string.delete_picture)
						.setPositiveButton(android.R.string.ok, this)
						.setNegativeButton(android.R.string.cancel, null)
						.show();
				break;
			case R.id.gallery_share:
				// The share button is only visible while the pager is, so the pager's current item
				// is the picture being viewed.
				File picture = pictures.get(pager.getCurrentItem());
				Bundle args = new Bundle();
				args.putString(Constants.EXTRA_PICTURE_PATH, picture.getAbsolutePath());
				args.putParcelable(Constants.EXTRA_PICTURE_URI, Uri.fromFile(picture));
				Application.getApplication().stateManager.setState("share", args);
				break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The file on screen is deleted, then refresh lists the folder again, so the grid shows
		// whatever the folder holds afterwards.
		pictures.get(pager.getCurrentItem()).delete();
		refresh();
	}

	/**
	 * Ids are plain positions, which shift after a delete; refresh replaces the adapter each time.
	 */
	private class GalleryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell keeps its layout, and only its thumbnail is reloaded for the new
			// path.
			View v = convertView != null ? convertView : LayoutInflater.from(Application.getApplication()).inflate(R.layout.view_gallery_item, parent, false);
			((ThumbnailView) v.findViewById(R.id.gallery_item_thumbnail)).loadThumbnail(pictures.get(position).getAbsolutePath());
			return v;
		}
	}

	private class GalleryPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is inflated afresh and decoded to fit a square of the screen width, so a
			// 1080 px wide screen asks for at most 1080 by 1080. The view itself is the page key,
			// which is why isViewFromObject compares identity and destroyItem removes it.
			View v = LayoutInflater.from(Application.getApplication()).inflate(R.layout.view_gallery_pager_item, container, false);
			int width = getResources().getDisplayMetrics().widthPixels;
			((ImageView) v.findViewById(R.id.gallery_pager_item_image)).setImageBitmap(BitmapUtils.getScaledBitmap(pictures.get(position).getAbsolutePath(), new Point(width, width)));
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
