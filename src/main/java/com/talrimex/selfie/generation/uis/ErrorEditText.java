/*
 * Replaces the platform's error popup with a right-hand error drawable. setError ignores its
 * message and sets the flag. The text watcher each constructor registers on the view itself clears
 * the drawable on the next change, and setText called from code counts as a change too.
 */
package com.talrimex.selfie.generation.uis;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talrimex.selfie.generation.R;

/**
 * Edit text that setError marks as wrong with the error indicator, whatever the message, until
 * the field is edited again.
 */
public class ErrorEditText extends EditText implements TextWatcher {

	private boolean wrong = false;

	public ErrorEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addTextChangedListener(this);
	}

	public ErrorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(this);
	}

	public ErrorEditText(Context context) {
		super(context);
		addTextChangedListener(this);
	}

	@Override
	public void setError(CharSequence error) {
		wrong = true;
		setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.indicator_input_error, 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Thanks to the flag, the drawables are reset only once after an error rather than on
		// every keystroke; the reset clears all four sides.
		if (wrong) {
			wrong = false;
			setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
