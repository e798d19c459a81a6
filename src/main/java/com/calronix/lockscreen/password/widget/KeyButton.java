/*
 * A button that keeps itself square, with its height taken from its measured width.
 */
package com.calronix.lockscreen.password.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class KeyButton extends Button {

	public KeyButton(Context context) {
		super(context);
	}

	public KeyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public KeyButton(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after super so the width is already known; a key measured 120 px wide becomes 120
		// by 120, whatever height the spec allowed.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
