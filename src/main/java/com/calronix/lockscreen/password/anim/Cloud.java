package com.calronix.lockscreen.password.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;

/**
 * A drifting bitmap. While moving, CloudMover advances its position and opacity every 20 ms.
 */
public final class Cloud {
	// Handler to schedule runs of the cloud moving thread.
	private static Handler handler = new Handler();
	// The bitmap drawn for this cloud.
	private Bitmap bitmap;
	// Current x and y position of the cloud (top,left)
	float posX, posY;

	float speedX, speedY;

	// Current opacity of the cloud. When it falls to 0 the cloud is recycled.
	int alpha;

	// Change of opacity per second; negated once the cloud is fully opaque.
	int alphaStep;

	// boolean value to indicate if the cloud is moving.
	boolean moving;

	// The listener that will be informed that the cloud is about to be
	// recycled.
	CloudListener listener;

	// So we don't need to make this object every draw.
	private Paint paint;

	public Cloud(Bitmap bitmap, float posX, float posY, float speedX,
			float speedY, int alphaStep) {
		this.bitmap = bitmap;
		this.posX = posX;
		this.posY = posY;
		alpha = 255 / 255;
		this.speedX = speedX;
		this.speedY = speedY;
		this.alphaStep = alphaStep;
		paint = new Paint();
	}

	/**
	 * Each step posts a new CloudMover. The chain continues only while moving is true and alpha
	 * stays above 0.
	 */
	final void scheduleStep() {
		handler.postDelayed(new CloudMover(this), 20);
	}

	public final void start() {
		if (!moving) {
			moving = true;
			scheduleStep();
		}
	}

	public final void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	/**
	 * alpha can leave 0..255 between steps, so it is clamped before it reaches the Paint.
	 */
	public final void draw(Canvas canvas) {
		if (this.alpha < 0) {
			paint.setAlpha(0);
		} else if (this.alpha >= 255) {
			paint.setAlpha(255);
		} else {
			paint.setAlpha(this.alpha);
		}
		canvas.drawBitmap(bitmap, posX, posY, paint);
	}

	public final void setListener(CloudListener listener) {
		this.listener = listener;
	}

	public final void stop() {
		moving = false;
	}

}
