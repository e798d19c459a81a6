/*
 * While the sky runs, requests a repaint and queues the next 20 ms tick.
 */
package com.calronix.lockscreen.password.anim;

final class SkyRedrawer implements Runnable {

	final Sky sky;

	SkyRedrawer(Sky sky) {
		this.sky = sky;
	}

	@Override
	public final void run() {
		if (sky.running) {
			sky.invalidate();
			sky.scheduleFrame();
		}
	}

}
