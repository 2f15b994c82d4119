/*
 * A TextView that takes its typeface from a font attribute in the layout, loaded through FontUtils
 * from a path under fonts/, and that can paint its text with a vertical color gradient.
 */
package fr.obtetix.dna.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import fr.obtetix.dna.R;
import fr.obtetix.dna.utils.FontUtils;

public class DNATextView extends TextView {
	
    public DNATextView(Context context) {
        this(context, null);
    }

    public DNATextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DNATextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // Views built in code pass null attributes and keep the default typeface.
        if (attrs != null) {
			TypedArray styleAttrs = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DNATextView, 0, defStyleAttr);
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
		// With textSize 40px and two colors, the blend runs from the top to 40px down, then starts
		// over.
		final LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, getTextSize(), colors, null, Shader.TileMode.REPEAT);
        getPaint().setShader(linearGradient);
	}

}
