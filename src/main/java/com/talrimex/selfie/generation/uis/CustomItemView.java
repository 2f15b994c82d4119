/*
 * Shows one item's bitmap inside an inflated layout that has a close button, placed at the
 * top-left of the item's bounds. setItem fills and shows the view. The close button disposes the
 * item and hides the view. reset empties the view and clears its rotation and scale so it can take
 * another item.
 */
package com.talrimex.selfie.generation.uis;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.models.vo.CustomItem;

public class CustomItemView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Every constructor runs initView, so these views are set before any other method runs.
	 */
	private ImageView image, close;
	private CustomItem item;
	
	public CustomItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CustomItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomItemView(Context context) {
		super(context);
		initView();
	}

	public void setItem(CustomItem item) {
		this.item = item;
		updateUI();
		setVisibility(VISIBLE);
	}
	
	public boolean hasItem() {
		return item != null;
	}
	
	public CustomItem getItem() {
		return item;
	}
	
	/**
	 * Does nothing when no item is set. The view's position comes from the left and top of the
	 * item's bounds.
	 */
	private void updateUI() {
	    if(item != null) {
	        image.setImageBitmap(item.getBitmap());
	        setX(item.getBounds().left);
	        setY(item.getBounds().top);
	    }
	}
	
	private void initView() {
		inflate(getContext(), R.layout.view_custom_bounding_box, this);
	    image = (ImageView) findViewById(R.id.custom_box_image);
		close = (ImageView) findViewById(R.id.custom_box_close);
		
		close.setOnClickListener(this);
	}

	/**
	 * Only the close image is given this listener, so this runs for that button alone. It releases
	 * the item and hides the view until setItem shows it again.
	 */
	@Override
	public void onClick(View v) {
		item.dispose();
		item = null;
		setVisibility(GONE);
	}
	
	public void reset() {
		item = null;
		image.setImageDrawable(null);
		setVisibility(GONE);
		setRotation(0);
		setScaleX(1);
		setScaleY(1);
	}

	/**
	 * Sets the transform matrix.
	 */
	public void setTransformMatrix(Matrix mtx) {
		// Ignored until an item is set. forceLayout marks the view to be laid out again on the
		// next pass.
		if (item != null && image != null) {
			image.setImageMatrix(mtx);
			forceLayout();
		}
	}

}
