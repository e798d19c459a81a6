/*
 * Callback a cloud fires once its opacity reaches zero, so its owner can replace it.
 */
package com.calronix.lockscreen.password.anim;

public interface CloudListener {

	void onCloudRecycled(Cloud cloud);
}
