/*
 * One shimmer tick for SlideText: it slides a highlight gradient across the text, repaints, and
 * reschedules through scheduleFrame.
 */
package com.calronix.lockscreen.password.widget;

import android.graphics.LinearGradient;
import android.graphics.Shader;

final class SlideTextRedrawer implements Runnable {

	final SlideText text;

	SlideTextRedrawer(SlideText text) {
		this.text = text;
	}

	@Override
	public final void run() {
		// The first tick only records the time, because nothing has elapsed yet.
		if (text.lastTime == 0) {
			text.lastTime = System.currentTimeMillis();
			text.scheduleFrame();
		} else {
			long elapsed = System.currentTimeMillis() - text.lastTime;
			text.lastTime = System.currentTimeMillis();
			int width = text.getWidth();
			if (width <= 0) {
				text.scheduleFrame();
			} else {
				// Advance by the view width every 600 ms.
				text.offset += elapsed * width / text.duration;
				// For example, 33 ms on a 300 px view adds 9900/600 = 16. The offset wraps at
				// width plus textWidth, once the gradient's left edge has passed the right side.
				text.offset %= width + text.textWidth;
				LinearGradient gradient = new LinearGradient(text.offset
						- text.textWidth, 0, text.offset, 0, new int[] {
						text.highlightColor, 0xffffffff, text.highlightColor },
						new float[] { 0f, 0.5f, 1f }, Shader.TileMode.CLAMP);
				text.getPaint().setShader(gradient);
				text.invalidate();
				text.scheduleFrame();
			}
		}
	}

}
