/*
 * A square editing surface that draws a list of movable bitmap items, then optional filter and
 * background overlays and a watermark on top. onTouchEvent selects the item under a finger, drags
 * it with one pointer, scales and rotates it with two, and removes it when the selected item's
 * close button is tapped. Hit tests undo each item's rotation about its bounds center with
 * getRotatedPoint, which matches drawBox, since drawBox draws in the same rotated frame. Touch
 * state lives in fields that carry over between events.
 */
package com.talrimex.selfie.generation.uis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.talrimex.selfie.generation.R;
import com.talrimex.selfie.generation.models.vo.CustomItem;

import java.util.ArrayList;
import java.util.List;

public class CustomPhotoView extends FrameLayout {
	private static final int INVALID_ID = -1;
	
	private List<CustomItem> items;

	private Paint dash, antialias, cornerPaint;
	private Rect boxCorner;

	private CustomItem selectedItem = null;

	private Matrix mtx;
	
	private Bitmap boxClose;
	private Bitmap watermark;

	/**
	 * activeId is the dragging pointer. secondId is set only while a two-finger gesture on a
	 * selected item runs.
	 */
	private int activeId = INVALID_ID;
	private int secondId = INVALID_ID;
	/**
	 * Last position of the active pointer, used to turn each move into a drag delta.
	 */
	private float prevX;
	private float prevY;

	/**
	 * Pinch baseline taken when the second finger goes down: the finger distance, the item scale,
	 * and the finger angle minus the item rotation.
	 */
	private float prevDist;
	private float prevRotation;
	private float prevScale;
	private PointF pivot;
	
	/**
	 * Full-view overlays are kept outside the item list, so they are never hit-tested or selected.
	 */
	private CustomItem filter, background;
	
	public CustomPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pivot = new PointF();
		init();
	}

	public CustomPhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomPhotoView(Context context) {
		this(context, null);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent measures its children against the original specs first. Then the height is
		// forced to equal the width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width); // square area
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		switch (actionCode) {
		case MotionEvent.ACTION_DOWN:
			activeId = event.getPointerId(0);
			prevX = event.getX();
			prevY = event.getY();
			// The tap is turned into the selected item's unrotated frame and shifted back by its
			// center so it can be compared with the unrotated close rect. A hit removes the item
			// and returns false.
			if(selectedItem != null) {
				PointF p = getRotatedPoint(event.getX(), event.getY(), selectedItem.getRotation(), selectedItem.getBounds());
				p.offset(selectedItem.getBounds().exactCenterX(), selectedItem.getBounds().exactCenterY());
				if(getCloseButtonRect().contains((int) p.x, (int) p.y)){
					removeItem(items.indexOf(selectedItem));
					selectedItem = null;
					invalidate();
					return false;
				}
				else if(!rotatedRectContains(selectedItem.getBounds(), selectedItem.getRotation(), event.getX(), event.getY())) {
					selectedItem = null;
				}
			}
			// The first item in list order whose rotated bounds hold the touch becomes selected.
			// It replaces a selected item that also holds the touch. If no item holds it, the
			// selection stays as set above.
			for(int i=0; i<items.size(); i++) {
				CustomItem item = items.get(i);
				if(rotatedRectContains(item.getBounds(), item.getRotation(), event.getX(), event.getY())) {
					selectedItem = item;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			secondId = activeId = INVALID_ID;
			// Lifting the last finger ends all tracking and reports a click for accessibility.
			performClick();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = event.getPointerId(pointerIndex);
			// If the dragging finger lifted, another finger takes over, and its position resets
			// prevX and prevY so the item doesn't jump on the next move. Any lift ends the pinch.
			if (pointerId == activeId) {
				int newIndex = (pointerIndex == 0 ? 1 : 0);
				prevX = event.getX(newIndex);
				prevY = event.getY(newIndex);
				activeId = event.getPointerId(newIndex);
			}
			secondId = INVALID_ID;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch starts only when an item is selected and no pinch is running. Further
			// fingers are ignored.
			if(selectedItem != null && secondId == INVALID_ID) {
				int idx1 = event.findPointerIndex(activeId);
				int idx2 = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				secondId = event.getPointerId(idx2);
				
				float x1 = event.getX(idx1);
				float y1 = event.getY(idx1);
				float x2 = event.getX(idx2);
				float y2 = event.getY(idx2);
				prevDist = distance(x1, y1, x2, y2);
				prevScale = selectedItem.getScaleX();
				prevRotation = rotation(x1, y1, x2, y2) - selectedItem.getRotation();
				getMiddle(pivot, x1, y1, x2, y2);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(selectedItem != null) {
				int idx1 = event.findPointerIndex(activeId);
				float x1 = event.getX(idx1);
				float y1 = event.getY(idx1);
				
				// While a pinch is on: two fingers down and the second one still tracked.
				if(event.getPointerCount() > 1 && secondId != INVALID_ID) {
					int idx2 = event.findPointerIndex(secondId);
					float x2 = event.getX(idx2);
					float y2 = event.getY(idx2);
					
					float newDist = distance(x1, y1, x2, y2);
					// Scale is relative to the start of the pinch. prevDist 100, prevScale 1 and
					// newDist 150 give 1.5.
					float scale = newDist / prevDist * prevScale;
					
					float newRotation = rotation(x1, y1, x2, y2);
					// Adds the turn of the finger line to the starting rotation. An item at 30
					// with fingers at 0 at the start and at 45 now gives 45 - (0 - 30) = 75.
					float r = newRotation - prevRotation;
					
					selectedItem.setScale(scale);
					selectedItem.setRotation(r);
				}
				else {
					// One finger drags by the move since the last event. Going from (100, 200) to
					// (110, 195) translates by (10, -5).
					float x = x1 - prevX;
					float y = y1 - prevY;
					selectedItem.translate((int) x, (int) y);
				}
				prevX = x1;
				prevY = y1;
			}
			break;
		}

		// Every event redraws and is consumed, except the close-button hit above.
		invalidate();
		return true;
	}
	
	@Override
	public boolean performClick() {
		super.performClick();
		return true;
	}

	/**
	 * Builds a rect the size of the close bitmap, centered on the top-right corner of the bounds.
	 * Right 300, top 100 and a 40x40 bitmap give (280, 80)-(320, 120). Returns null when nothing
	 * is selected.
	 */
	private Rect getCloseButtonRect() {
		Rect rect = null;
		if(selectedItem != null) {
			rect = new Rect(0, 0, boxClose.getWidth(), boxClose.getHeight());
			rect.offsetTo(selectedItem.getBounds().right - boxClose.getWidth() / 2,
					selectedItem.getBounds().top - boxClose.getHeight() / 2);
		}
		return rect;
	}
	
	/**
	 * Strict test against the half extents in the unrotated frame. For bounds 200x100 rotated 90,
	 * a touch 80 px below the center maps to (80, 0) and is inside. Unrotated, the same touch
	 * would be 30 px past the bottom edge.
	 */
	private boolean rotatedRectContains(Rect bounds, int rotation, float x, float y) {
	    PointF p = getRotatedPoint(x, y, rotation, bounds);
	    return p.x > -bounds.width() * 0.5f && p.x < bounds.width() * 0.5f &&
	    	p.y > -bounds.height() * 0.5 && p.y < bounds.height() * 0.5;
	}
	
	private PointF getRotatedPoint(float x, float y, int rotation, Rect bounds) {
		return getRotatedPoint(x, y, rotation, bounds, 0, 0);
	}
	
	/**
	 * Turns the offset from the bounds center into polar form, subtracts the rotation and converts
	 * back. The result is relative to the center, in the item's own frame.
	 */
	private PointF getRotatedPoint(float x, float y, int rotation, Rect bounds, float offsetX, float offsetY) {
		final float rotRad = (float) Math.toRadians(rotation);
        final float dx = x - bounds.exactCenterX();
        final float dy = y - bounds.exactCenterY();
        final float h1 = (float) Math.sqrt(dx * dx + dy * dy);
        final float currA = (float) Math.atan2(dy, dx);
        final float newA = currA - rotRad;
        final float px = (float) (Math.cos(newA) * h1);
        final float py = (float) (Math.sin(newA) * h1);
        return new PointF(px, py);
	}
	
	/**
	 * Returns the angle in degrees, from -180 to 180, of the vector from the second point to the
	 * first.
	 */
	private float rotation(float x1, float y1, float x2, float y2) {
		double dx = x1 - x2;
		double dy = y1 - y2;
		double rad = Math.atan2(dy, dx);
		return (float) Math.toDegrees(rad);
	}
	
	private void getMiddle(PointF pivot, float x1, float y1, float x2, float y2) {
		float x = x1 + x2;
		float y = y1 + y2;
		pivot.set(x / 2f, y / 2f);
	}
	
	private float distance(float x1, float y1, float x2, float y2) {
		float x = x1 - x2;
		float y = y1 - y2;
		return (float) Math.sqrt(x * x + y * y);
	}

	private void init() {
		// A layout skips its own drawing unless told otherwise, and onDraw draws everything here.
		setWillNotDraw(false);
		items = new ArrayList<CustomItem>();
		antialias = new Paint(Paint.ANTI_ALIAS_FLAG);
		mtx = new Matrix();

		dash = new Paint();
		dash.setStyle(Paint.Style.STROKE);
		dash.setStrokeWidth(3f);
		dash.setColor(Color.BLACK);
		dash.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
		
		boxCorner = new Rect(0, 0, 10, 10);
		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setStyle(Paint.Style.FILL);
		
		boxClose = BitmapFactory.decodeResource(getResources(), R.drawable.custom_box_close);
	    watermark = BitmapFactory.decodeResource(getResources(), R.drawable.custom_watermark);
	}
	
	/**
	 * The new item is appended and selected at once, so it draws on top with its box.
	 */
	public void addItem(CustomItem item) {
	    items.add(item);
	    selectedItem = item;
	    invalidate();
	}
	
	public void addFilter(CustomItem item) {
		filter = item;
		invalidate();
	}
	
	public void addBackground(CustomItem item) {
		background = item;
		invalidate();
	}
	
	public void removeFilter() {
		filter.dispose();
		filter = null;
		invalidate();
	}
	
	public void removeBackground() {
		background.dispose();
		background = null;
		invalidate();
	}

	/**
	 * Removes by list position only. The close-button path clears the selection and redraws on its
	 * own.
	 */
	public void removeItem(int id) {
	    items.remove(id);
	}
	
	/**
	 * Wraps the bitmap as the view's drawable background, which is separate from the background
	 * overlay field.
	 */
	public void setBackground(Bitmap bmp) {
		setBackground(new BitmapDrawable(getResources(), bmp));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Unselected items draw in list order, then the selected one so it and its box sit on top.
		// The overlays and the watermark follow and cover all items.
		for (CustomItem item : items) {
		    if(item != selectedItem) {
		        drawItem(canvas, item);
		    }
		}
		if(selectedItem != null) {
		    drawItem(canvas, selectedItem);
		    drawBox(canvas);
		}
		
		drawOverlay(filter, canvas);
		drawOverlay(background, canvas);
		drawWatermark(canvas);
	}
	
	private void drawWatermark(Canvas canvas) {
		// Places the watermark 20 px in from the bottom-right corner.
		canvas.drawBitmap(watermark, canvas.getWidth() - watermark.getWidth() - 20,
				canvas.getHeight() - watermark.getHeight() - 20, antialias);
	}
	
	private void drawItem(Canvas canvas, CustomItem item) {
	    mtx.reset();
	    // Centers the bitmap on the origin, rotates and scales it there, then moves it to the
	    // bounds center. This way rotation and scale turn about the item's middle.
	    mtx.setTranslate(-item.getBitmapWidth() * 0.5f, -item.getBitmapHeight() * 0.5f);
	    mtx.postRotate(item.getRotation());
	    mtx.postScale(item.getScaleX(), item.getScaleY());
	    mtx.postTranslate(item.getBounds().exactCenterX(), item.getBounds().exactCenterY());
	    canvas.drawBitmap(item.getBitmap(), mtx, antialias);
	}
	
	private void drawBox(Canvas canvas) {
		CustomItem item = selectedItem;
		Rect bounds = item.getBounds();
		canvas.save();
		// Rotating the canvas about the center puts the box, corners and close button in the
		// item's frame. restore undoes this before the overlays draw.
		canvas.rotate(item.getRotation(), bounds.exactCenterX(), bounds.exactCenterY());
	    canvas.drawRect(bounds, dash);
	    
	    //draw box corners
	    boxCorner.offsetTo(bounds.left - boxCorner.width() / 2, bounds.top - boxCorner.height() / 2);
	    canvas.drawRect(boxCorner, cornerPaint);
	    boxCorner.offsetTo(bounds.left - boxCorner.width() / 2, bounds.bottom - boxCorner.height() / 2);
	    canvas.drawRect(boxCorner, cornerPaint);
	    boxCorner.offsetTo(bounds.right - boxCorner.width() / 2, bounds.bottom - boxCorner.height() / 2);
	    canvas.drawRect(boxCorner, cornerPaint);
	    
	    //box close button
	    canvas.drawBitmap(boxClose, bounds.right - boxClose.getWidth() / 2, bounds.top - boxClose.getHeight() / 2, antialias);
		canvas.restore();
	}
	
	private void drawOverlay(CustomItem overlay, Canvas canvas){
		// Skips an overlay that is missing or whose bitmap was recycled.
		if(overlay != null && !overlay.getBitmap().isRecycled()){
			mtx.reset();
			mtx.setTranslate(0, 0);
			// Scales the overlay's bounds onto the measured view. Bounds 500 wide in a 1000 wide
			// view give a factor of 2.
			mtx.setScale(getMeasuredWidth()*1f/overlay.getBounds().width(), getMeasuredHeight()*1f/overlay.getBounds().height());
			canvas.drawBitmap(overlay.getBitmap(), mtx, antialias);
		}
	}
	
	public void unselect(){
		selectedItem = null;
		invalidate();
	}

}
