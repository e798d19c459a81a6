/*
 * A preference that keeps its own icon drawable and puts it into the bound row's view with id
 * icon, if both exist.
 */
package com.calronix.lockscreen.password.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calronix.lockscreen.password.R;

public class IconPreferenceScreen extends Preference {
	private Drawable icon;

	@Override
	public Drawable getIcon() {
		return this.icon;
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		ImageView iconView = (ImageView) view.findViewById(R.id.icon);
		if ((iconView != null) && (this.icon != null)) {
			iconView.setImageDrawable(this.icon);
		}
	}

	@Override
	public void setIcon(Drawable icon) {
		// Stores and notifies only on a real change; setting null over null, or a drawable equal
		// to the current one, sends no change notification.
		if (((icon == null) && (this.icon != null))
				|| ((icon != null) && (!icon.equals(this.icon)))) {
			this.icon = icon;
			notifyChanged();
		}
	}

	public IconPreferenceScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
