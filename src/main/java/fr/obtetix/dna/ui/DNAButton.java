/*
 * A Button whose typeface can come from a font attribute in the layout and whose text can be
 * painted with a vertical color gradient. The shorter constructors delegate to the three-argument
 * one, which does the font lookup, and the accessibility overrides report the plain Button class
 * name.
 */
package fr.obtetix.dna.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import fr.obtetix.dna.R;
import fr.obtetix.dna.utils.FontUtils;

public class DNAButton extends Button {

	public DNAButton(Context context) {
		this(context, null);
	}
	
	public DNAButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DNAButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			// The font is read through the DNATextView styleable, so buttons and text views share
			// one attribute, and the finally block recycles the TypedArray even if loading the
			// typeface throws.
			TypedArray styleAttrs = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DNATextView, 0, defStyle);
			try {
				final String font = styleAttrs.getString(R.styleable.DNATextView_font);
				
				if (!isInEditMode() && font != null) {
					setTypeface(FontUtils.getTypeFace(getContext(), "fonts/" + font));
				}
			} finally {
				styleAttrs.recycle();
			}
		}
	}
	
	public void setVerticalGradient(int[] colors) {
		// The gradient spans y 0 to the text size at call time and repeats below it, with null
		// positions spacing the colors evenly; a later text size change does not rescale it.
		final LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, getTextSize(), colors, null, Shader.TileMode.REPEAT);
        getPaint().setShader(linearGradient);
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override 
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
        // Reports Button as the class name so accessibility services treat this view as a standard
        // button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) event.setClassName(Button.class.getName());
    }
 
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override 
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) info.setClassName(Button.class.getName());
    }
	
}
