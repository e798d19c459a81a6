/*
 * A view that animates a list of drifting, fading cloud bitmaps. Setup reads the display size,
 * decodes the frame bitmaps and builds the clouds. Start sets each cloud moving and begins a 20 ms
 * redraw loop through SkyRedrawer, whose invalidate makes onDraw paint every cloud. A cloud that
 * fades out calls back here and is swapped in place for a fresh random one.
 */
package com.calronix.lockscreen.password.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.calronix.lockscreen.password.AppUtils;
import com.calronix.lockscreen.password.R;

import java.util.ArrayList;

public class Sky extends View implements CloudListener {

	// Number of clouds in the sky.
	private static final int CLOUD_COUNT = 12;
	// Clouds are initially drawn at random x positions across the screen width
	// and random y positions within the top 3/4 of the screen height.

	// Handler to schedule runs of the redraw thread.
	private static Handler handler = new Handler();

	// The height and width of the screen
	public int screenHeight, screenWidth;

	// Array of potential frames.
	public Bitmap[] frames;
	// Array with one cloud object for each cloud in the sky.
	private ArrayList<Cloud> clouds;
	// running
	boolean running;

	public Sky(Context context) {
		super(context);
		setup();
	}

	public Sky(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public Sky(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}

	public Sky(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		setup();
	}

	final void scheduleFrame() {
		handler.postDelayed(new SkyRedrawer(this), 20);
	}

	private void setup() {
		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		screenWidth = point.x;
		screenHeight = point.y;
		frames = new Bitmap[] {

				BitmapFactory.decodeResource(this.getResources(),
						R.drawable.anim_00),
				BitmapFactory.decodeResource(this.getResources(),
						R.drawable.anim_01),
				BitmapFactory.decodeResource(this.getResources(),
						R.drawable.anim_02),
				BitmapFactory.decodeResource(this.getResources(),
						R.drawable.anim_03),
				BitmapFactory.decodeResource(this.getResources(),
						R.drawable.anim_04),
				BitmapFactory.decodeResource(this.getResources(),
						R.drawable.anim_05),
				BitmapFactory.decodeResource(this.getResources(),
						R.drawable.anim_06),
				BitmapFactory.decodeResource(this.getResources(),
						R.drawable.anim_07)

		};


		// Make and array list of clouds.
		clouds = new ArrayList<Cloud>();
		for (int i = 0; i < CLOUD_COUNT; i++) {
			try {
				Cloud cloud = createCloud();
				// Staggers starting opacities: with 12 clouds, cloud 5 starts at 255*5/12 = 106,
				// and cloud 0 starts at 0, so it is replaced on its first tick.
				cloud.setAlpha(255 * i / CLOUD_COUNT);
				clouds.add(cloud);
			} catch (Exception e) {
				e.printStackTrace();
				// Building stops at the first failure, so the sky keeps only the clouds made so
				// far.
				break;
			}

		}

	}

	private Cloud createCloud() {
		Bitmap bitmap = frames[AppUtils.randomInt(frames.length)];
		// Clouds start anywhere across the width and within the top three quarters of the height.
		int posY = AppUtils.randomInt(screenHeight * 3 / 4);
		int posX = AppUtils.randomInt(screenWidth);
		// Speeds are pixels per second: on a 1080 px wide screen speedX is bounded by 67 and 135,
		// and speedY by an eighth and a half of speedX.
		float speedX = AppUtils.randomInt(screenWidth / 16, screenWidth / 8);

		float speedY = AppUtils.randomInt((int) speedX / 8, (int) speedX / 2);
		// Per 20 ms tick this gives an opacity change of about 2 to 5.
		int alphaStep = AppUtils.randomInt(127, 255);
		Cloud cloud = new Cloud(bitmap, posX, posY, speedX, speedY, alphaStep);
		cloud.setListener(this);
		return cloud;
	}


	/**
	 * A second call while running does nothing, so no cloud or frame loop is scheduled twice.
	 */
	public final void start() {
		if (!running) {
			running = true;
			for (Cloud cloud : clouds) {
				cloud.start();
			}
			scheduleFrame();
		}
	}


	@Override
	public final void onCloudRecycled(Cloud cloud) {
		// A fresh cloud starts at opacity 1 from its constructor and fades in; it is started only
		// while the sky runs.
		Cloud newCloud = createCloud();
		if (running) {
			newCloud.start();
		}
		// Takes the old cloud's slot, so the count and draw order stay the same.
		clouds.set(clouds.indexOf(cloud), newCloud);
	}


	/**
	 * Pending ticks see the cleared flags and end without rescheduling, which halts both the
	 * redraw loop and every cloud.
	 */
	public final void stop() {
		running = false;
		for (Cloud cloud : clouds) {
			cloud.stop();
		}
	}


	/**
	 * Draws in list order, so later clouds paint over earlier ones.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Cloud cloud : clouds) {
			cloud.draw(canvas);
		}
	}

}
