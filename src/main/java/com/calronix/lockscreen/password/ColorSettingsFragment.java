/*
 * Opens a colour picker for each of five colour preferences, starting from the stored int colour
 * or opaque white. It records which preference was clicked so applyColor can label it. onCreate
 * must wire the listeners after the XML is loaded, since findPreference needs it.
 */
package com.calronix.lockscreen.password;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.chiralcode.colorpicker.ColorPickerDialog;

// The colours of the lock screen (res/xml/colors.xml), each picked in a colour picker dialog.
public class ColorSettingsFragment extends PreferenceFragment implements
        Preference.OnPreferenceClickListener {
    private static final String[] KEYS = { "pref_color_unlocktext", "pref_color_clock",
            "pref_color_date", "pref_color_operatorname", "pref_color_batterypercentage" };
    AppPreferences preferences = AppPreferences.getInstance();
    private Preference editing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.colors);
        for (String key : KEYS) {
            findPreference(key).setOnPreferenceClickListener(this);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // applyColor updates whichever preference was clicked last.
        editing = preference;
        String key = preference.getKey();
        new ColorPickerDialog(getActivity(), preferences.getInt(key, 0xFFFFFFFF),
                new ColorPickListener(this, key)).show();
        return true;
    }

    final void applyColor(int color) {
        // Shows the colour as eight hex digits with alpha first: 0xFF00FF00 becomes #FF00FF00.
        editing.setSummary(String.format("#%08X", color));
    }
}
