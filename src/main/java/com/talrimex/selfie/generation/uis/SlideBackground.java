/*
 * Paints a wipe between two colors. The whole view is filled with the from color, then a strip of
 * the to color grows from the right edge with the value passed to transition.
 */
package com.talrimex.selfie.generation.uis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class SlideBackground extends View {

    private Paint color;
    private int from;
    private int to;
    private Rect rect;
    private float value;

    public SlideBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SlideBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBackground(Context context) {
        this(context, null);
    }

    private void init(){
        rect = new Rect();
        color = new Paint();
        color.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Stores the colors and progress as given, with no clamping, and redraws.
     */
    public void transition(int from, int to, float value){
        this.from = from;
        this.to = to;
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        color.setColor(from);
        canvas.drawRect(rect, color);
        // Value 0 shows only from, and 1 covers the view with to. Width 400 and value 0.25 give a
        // to strip from x 300 to 400.
        rect.set(0, 0, (int) (canvas.getWidth() * value), canvas.getHeight());
        // Shifting the strip by the leftover width anchors it to the right edge.
        rect.offset(canvas.getWidth() - rect.width(), 0);
        color.setColor(to);
        canvas.drawRect(rect, color);
    }


}
