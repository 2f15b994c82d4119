/*
 * Fills a colored band whose top and bottom edges move with the value given to
 * setBackgroundAnimation, and each edge bows upward. onDraw rebuilds one reused path from that
 * value and the current canvas size on every redraw.
 */
package com.talrimex.selfie.generation.uis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedBackground extends View {

    private Paint paint;
    private Path path;
    private float animValue;

    public AnimatedBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AnimatedBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedBackground(Context context) {
        this(context, null);
    }

    private void init(){
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Positive values keep the top at 0 and lift the bottom edge. Negative values push the top
        // down and the bottom past the view. With height 1000, value 0.3 gives y 0 and b 700, and
        // value -0.3 gives y 300 and b 1300.
        float y = Math.max(-canvas.getHeight()*animValue, 0);
        float b = canvas.getHeight()-canvas.getHeight()*animValue;
        // peak is 0 at magnitudes 0 and 1 and is 1 at 0.5. So the edges are flat at both ends, and
        // midway their control point sits 0.2 of the height above them.
        float peak = 1-(Math.abs(Math.abs(animValue)-0.5f)/0.5f);

        path.reset();
        path.moveTo(0, y);
        path.cubicTo(0, y, canvas.getWidth()*0.5f, y-canvas.getHeight()*0.2f*peak, canvas.getWidth(), y);
        path.lineTo(canvas.getWidth(), b);
        path.cubicTo(canvas.getWidth(), b, canvas.getWidth()*0.5f, b-canvas.getHeight()*0.2f*peak, 0, b);
        path.close();

        canvas.drawPath(path, paint);
    }

    public void setBackgroundAnimation(float value){
        animValue = value;
        invalidate();
    }

    /**
     * Nothing is invalidated here, so the new color shows at the next redraw.
     */
    public void setColor(int color){
        paint.setColor(color);
    }
}
