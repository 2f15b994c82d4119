package com.talrimex.selfie.generation.models.vo;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.talrimex.selfie.generation.utils.BitmapUtils;

/**
 * Represents a custom item.
 *
 */
public class CustomItem {
	
	private Bitmap bmp;
	private int x, y;
	private int bmWidth, bmHeight;
	private float scale;
	private Integer rotation;
	private Rect bounds;
	private boolean touchable = true;
	private int drawableId;
	
	/**
	 * Creates item from a drawable resource.
	 * @param drawableId - the resource.
	 * @param size - the wanted size.
	 */
	public CustomItem(int drawableId, Point size) {
		
		this.drawableId = drawableId;
		bmp = BitmapUtils.getScaledBitmap(drawableId, size);
		bmWidth = bmp.getWidth();
		bmHeight = bmp.getHeight();
		bounds = new Rect(0, 0, bmWidth, bmHeight);
		this.scale = 1;
		this.rotation = 0;
	}

	/**
	 * Gets the internal bitmap.
	 * @return item's bitmap.
	 */
	public Bitmap getBitmap() {
		return bmp;
	}

	/**
	 * Gets item's boundary rectangle.
	 * @return item's bounds. 
	 */
	public Rect getBounds() {
		// Returns the same Rect on every call, so a caller that keeps it sees it change. The rect
		// has the scaled size and is centred on (x, y). A 100x50 bitmap at scale 2 placed at (300,
		// 200) gives (200, 150)-(400, 250).
		bounds.set(0, 0, getWidth(),getHeight());
		bounds.offset(x, y);
		bounds.offset(-getWidth()/2, -getHeight()/2);
		return bounds;
	}
	
	/**
	 * Gets item's rotation.
	 * @return item's rotation in degrees.
	 */
	public Integer getRotation() {
		return rotation;
	}
	
	/**
	 * Gets item's scale on x axis.
	 * @return item's scale X.
	 */
	public float getScaleX() {
		return scale;
	}

	/**
	 * Gets item's scale on y axis.
	 * @return item's scale Y.
	 */
	public float getScaleY() {
		return scale;
	}

	/**
	 * Whether the item is touchable or not.
	 * @return {@code true} if touchable.
	 */
	public boolean isTouchable() {
		return touchable;
	}

	/**
	 * Sets item's touchable state.
	 * @param touchable - the wanted state.
	 */
	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}
	
	/**
	 * Sets item position.
	 * @param x - the x position.
	 * @param y - the y position.
	 */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Gets item x position.
	 * @return x - the x position.
	 */
	public int getX() {
		return x;
	}
	
	/**
	 * Gets item y position.
	 * @return y - the y position.
	 */
	public int getY() {
		return y;
	}

	/**
	 * Gets item's bitmap width.
	 * @return item's bitmap width.
	 */
	public int getBitmapWidth() {
		return bmWidth;
	}

	/**
	 * Gets item's bitmap height.
	 * @return item's bitmap height.
	 */
	public int getBitmapHeight() {
		return bmHeight;
	}

	/**
	 * Sets item's scale.
	 * @param scale - the wanted scale.
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	/**
	 * Sets item's rotation.
	 * @param rotation - the wanted rotation in degrees.
	 */
	public void setRotation(float rotation) {
		// The cast truncates toward zero: 45.9 becomes 45 and -10.7 becomes -10.
		this.rotation = (int) rotation;
	}
	
	/**
	 * Recycles internal bitmap.
	 */
	public void dispose() {
		// Afterwards getBitmap returns null, but the stored sizes and the bounds still work.
		if(bmp != null) {
			bmp.recycle();
			bmp = null;
		}
	}

	/**
	 * Gets resource used to create the item.
	 * @return item's drawable id.
	 */
	public int getDrawableId() {
		return drawableId;
	}

	/**
	 * Gets item's width.
	 * @return item's width.
	 */
	public int getWidth() {
		// The scaled size is truncated to an int, so 101 at scale 0.5 gives 50.
		return (int) (bmWidth * scale);
	}

	/**
	 * Gets item's height.
	 * @return item's height.
	 */
	public int getHeight() {
		return (int) (bmHeight * scale);
	}

	/**
	 * Moves item.
	 * @param dx - how many pixels in x axis to move.
	 * @param dy - how many pixels in y axis to move.
	 */
	public void translate(int dx, int dy) {
		setPosition(x + dx, y + dy);
	}	
}
