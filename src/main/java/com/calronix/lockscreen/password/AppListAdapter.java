/*
 * Binds AppInfo entries to rows inflated from the crop_selector layout and fills each row's icon
 * and label from the entry at that position.
 */
package com.calronix.lockscreen.password;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class AppListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private ArrayList items;
	
	public AppListAdapter(Context context, ArrayList items) {
		// The layout given to super is the same one getView inflates.
		super(context, R.layout.crop_selector, items);
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView gets a fresh inflation; a recycled row is reused as is, and the
		// lines below run in both cases because the if has no braces.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.crop_selector, null);
			AppInfo appInfo = (AppInfo) items.get(position);
					
			if (appInfo != null) {
			ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
				TextView labelView = (TextView) convertView.findViewById(R.id.tv_name);
					 
						iconView.setImageDrawable(appInfo.icon);
						labelView.setText(appInfo.label);
				
					} else {
						// A null entry at this position makes the method return null instead of a
						// row.
						convertView = null;
					}
			return convertView;
	    }
}
