/*
 * Advances a cloud by one 20 ms tick and reschedules itself until its opacity drops to zero.
 */
package com.calronix.lockscreen.password.anim;

final class CloudMover implements Runnable {

	final Cloud cloud;

	CloudMover(Cloud cloud) {
		this.cloud = cloud;
	}

	@Override
	public final void run() {
		if (cloud.moving) {
			if (cloud.alpha > 0) {
				cloud.posX += cloud.speedX * 20f / 1000f;
				cloud.posY += cloud.speedY * 20f / 1000f;
				// Integer math: an alphaStep of 200 per second adds 4000/1000 = 4 per tick.
				cloud.alpha += cloud.alphaStep * 20 / 1000;
				if (cloud.alpha > 255) {
					cloud.alphaStep = -cloud.alphaStep;
				}
				cloud.scheduleStep();
			} else {
				cloud.listener.onCloudRecycled(cloud);
			}
		}
	}

}
