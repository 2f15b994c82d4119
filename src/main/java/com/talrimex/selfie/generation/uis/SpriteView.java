/*
 * Plays a frame animation cut from sprite-sheet images in the assets onto a SurfaceView: an
 * optional one-shot sequence, then a loop that repeats. The setters store the frame size, frame
 * rate and frame counts, and open one BitmapRegionDecoder per sheet. start() launches a thread
 * running run(), which clears the surface to white, draws the current frame centred and scaled to
 * the canvas's shorter side, decodes the next frame with updateFrame() and sleeps to hold the
 * frame rate. stop() clears the volatile running flag and joins that thread.
 */
package com.talrimex.selfie.generation.uis;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talrimex.selfie.generation.R;

import java.io.IOException;
import java.io.InputStream;

public class SpriteView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private BitmapRegionDecoder sequenceDecoder;
	private BitmapRegionDecoder loopDecoder;
	
	private Bitmap currentBitmap;
	
	private Thread thread;
	private SurfaceHolder holder;
	private Rect rect;
	private Matrix mtx; 
	private Paint bmpPaint;
	/**
	 * Written by the caller's thread in start() and stop() and read by the drawing thread, hence
	 * volatile.
	 */
	private volatile boolean running;
	/**
	 * True once every sequence frame has been shown, or from the start when there is no sequence;
	 * updateFrame then reads from the loop sheet.
	 */
	private boolean sequencePlayed;
	
	private int spWidth;
	private int spHeight;
	private int framerate;
	/**
	 * Index of the next frame within the current sheet; it goes back to 0 when it reaches that
	 * sheet's frame count.
	 */
	private int counter;
	private int sequenceFrames;
	private int loopFrames;
	
	private long prevTime;
	
	private String sequence;
	private String loop;
	
	/**
	 * Grid size in frames (columns, rows), not in pixels.
	 */
	private Point sequenceSize;
	private Point loopSize;
	
	public SpriteView(Context context) {
		this(context, null);
	}
	
	public SpriteView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SpriteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}
	
	private void init(AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			final TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SpriteView, 0, defStyle);
			
			try {
				setFramerate(ta.getInt(R.styleable.SpriteView_framerate, 25));
				// Frame width and height must be set before the sheets, because getImageSize
				// divides each sheet's pixel size by them.
				setSpriteWidth(ta.getInt(R.styleable.SpriteView_spriteWidth, 1));
				setSpriteHeight(ta.getInt(R.styleable.SpriteView_spriteHeight, 1));
				setSequence(ta.getString(R.styleable.SpriteView_sequence), ta.getInt(R.styleable.SpriteView_sequenceFrames, 1));
				setLoop(ta.getString(R.styleable.SpriteView_loop), ta.getInt(R.styleable.SpriteView_loopFrames, 1));
			} finally {
				ta.recycle();
			}
		}

		bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		holder = getHolder();
		holder.addCallback(this);
		counter = 0;
		
		mtx = new Matrix();
	}
	
	public void start() {
		if (!running) {
			prevTime = System.currentTimeMillis();
			counter = 0;
			// With no sequence, playback starts directly on the loop.
			sequencePlayed = (sequence == null);
			// A window the size of one frame, moved over the sheet to pick each frame.
			rect = new Rect(0, 0, spWidth, spHeight);
			running = true;
			thread = new Thread(this);
			thread.start();
		}
	}
	
	public void stop() {
		running = false;
		
		if (thread != null) {
			// Retries the join until it finishes without interruption, so the drawing thread has
			// ended by the time stop() returns.
			boolean retry = true;
			while (retry) {
				try {
					thread.join();
					retry = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setSequence(String s, int frames) {
		// A null or empty name leaves the sheet that was set before unchanged.
		if (s != null && !s.isEmpty()) {
			sequence = s;
			sequenceFrames = frames;
			sequenceSize = getImageSize(s);
			
			sequenceDecoder = openDecoder(s, sequenceDecoder);
		}
	}
	
	public void setLoop(String s, int frames) {
		if (s != null && !s.isEmpty()) {
			loop = s;
			loopFrames = frames;
			loopSize = getImageSize(s);
			
			loopDecoder = openDecoder(s, loopDecoder);
		}
	}
	
	/**
	 * Opens the decoder of a sheet in the assets, recycling the previous one; if the sheet can't be
	 * opened, the previous one stays.
	 */
	private BitmapRegionDecoder openDecoder(String s, BitmapRegionDecoder previous) {
		BitmapRegionDecoder decoder = previous;
		try {
			InputStream in = getResources().getAssets().open(s);
			if (previous != null)
				previous.recycle();
			decoder = BitmapRegionDecoder.newInstance(in, true);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return decoder;
	}
	
	private Point getImageSize(String s) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;

		try {
			InputStream in = getResources().getAssets().open(s);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// For example, a 1000x600 sheet with 200x200 frames gives a grid of (5, 3).
		return new Point(opts.outWidth/spWidth, opts.outHeight/spHeight);
	}
	
	public void setSpriteWidth(int width) {
		spWidth = width;
	}
	
	public void setSpriteHeight(int height) {
		spHeight = height;
	}
	
	public void setFramerate(int value) {
		framerate = value;
	}
	
	@Override
	public void run() {
		long time;
		
		while(running) {
			if (holder.getSurface().isValid()) {
				final Canvas c = holder.lockCanvas();
				
				if (c != null) {
					c.drawColor(Color.WHITE);
					
					if (currentBitmap != null) {
					 	// Moves the frame's centre to the origin, scales each axis so the frame
					 	// spans min(width, height) of the canvas, then moves it to the canvas
					 	// centre. A 200x200 frame on a 1080x1920 canvas is scaled by 5.4 and drawn
					 	// as a centred 1080x1080 square.
					 	mtx.reset();
						mtx.setTranslate(spWidth * -0.5f, spHeight * -0.5f);
						mtx.postScale(1f * Math.min(c.getWidth(), c.getHeight()) / spWidth, 1f * Math.min(c.getWidth(), c.getHeight()) / spHeight);
						mtx.postTranslate(c.getWidth() * 0.5f, c.getHeight() * 0.5f);
						c.drawBitmap(currentBitmap, mtx, bmpPaint);
					}
					
					holder.unlockCanvasAndPost(c);
				}
				
				// The next frame is decoded after posting, so it appears on the following pass;
				// the first pass draws only white.
				updateFrame();
				
				time = System.currentTimeMillis() - prevTime;
				
				// The budget is 1000 / framerate in integer milliseconds; at 25 fps that is 40 ms,
				// so a pass that took 15 ms sleeps for 25.
				if (time < 1000 / framerate) {
					try {
						Thread.sleep((1000 / framerate) - time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The next frame's time counts from here, after the wait.
				prevTime = System.currentTimeMillis();
			}
		}
	}
	
	private void updateFrame() {
		if (sequence != null && sequencePlayed == false) {
			// Column is counter % columns and row is counter / columns. With 5 columns, counter 7
			// gives column 2, row 1, so the window is at (2 * spWidth, spHeight).
			rect.offsetTo((counter % sequenceSize.x) * spWidth, (int)Math.floor((float)counter / sequenceSize.x) * spHeight);
			
			// The old frame is recycled before its replacement is decoded, so only one decoded
			// frame is kept at a time.
			resetBitmap();
			currentBitmap = sequenceDecoder.decodeRegion(rect, null);
		} else if (loop != null) {
			rect.offsetTo((counter % loopSize.x) * spWidth, (int)Math.floor((float)counter / loopSize.x) * spHeight);
			
			resetBitmap();
			currentBitmap = loopDecoder.decodeRegion(rect, null);
		}
		
		counter ++;
		
		// After the last sequence frame the counter restarts and playback moves to the loop; the
		// loop then wraps at loopFrames.
		if (sequencePlayed == false && counter == sequenceFrames) {
			counter = 0;
			sequencePlayed = true;
		} else if (loop != null && counter == loopFrames) {
			counter = 0;
		}
	}
	
	private void resetBitmap() {
		if (currentBitmap != null) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Paints the surface white whenever its format or size changes.
		final Canvas c = holder.lockCanvas();
		c.drawColor(Color.WHITE);
		holder.unlockCanvasAndPost(c);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}

}
