/*
 * Holds one app's label, icon and launch intent for a list row.
 */
package com.calronix.lockscreen.password;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class AppInfo {
	  public CharSequence label;
	  public Drawable icon;
	  public Intent intent;
}
