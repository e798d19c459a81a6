package com.calronix.lockscreen.password.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calronix.lockscreen.password.R;

public class SlideText extends TextView {
	// 0 - width, left to right offset
	float offset;
	// Last time the offset was updated.
	long lastTime;
	// Width of the text; the highlight gradient spans this width, ending at
	// the offset.
	int textWidth;
	// Time in milliseconds for the highlight to move across the view width.
	final int duration = 600;
	// is the scrolling going?
	private boolean scrolling;
	// The colour used to highlight.
	int highlightColor;

	private Handler handler = new Handler();
	public SlideText(Context context) {
		super(context);
		measureText();
	}

	public SlideText(Context context, AttributeSet attrs) {
		super(context, attrs);
		measureText();
	}

	public SlideText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		measureText();
	}

	public SlideText(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		measureText();
	}

	private void measureText() {
		textWidth = getContext().getResources().getDimensionPixelSize(
				R.dimen.highlight_width);
		Rect mBounds = new Rect();
		getPaint().getTextBounds(getText().toString(), 0, getText().length(),
				mBounds);
		textWidth = mBounds.width();
	}

	final void scheduleFrame() {
		// Frames are posted only while scrolling and attached to a window. 33 ms is roughly 30
		// frames a second.
		if (scrolling && getWindowToken() != null) {
			handler.postDelayed(new SlideTextRedrawer(this), 33);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the chain when start() was called before the view was attached.
		scheduleFrame();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The handler belongs to this view, so this clears only its own pending redraws.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * Calling start() again while already scrolling posts no extra frame.
	 */
	public final void start() {
		if (!scrolling) {
			scrolling = true;
			scheduleFrame();
		}
		scrolling = true;
	}

	public final void setShimmerColor(int color) {
		highlightColor = color;
	}

}
