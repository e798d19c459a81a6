/*
 * Takes the colour chosen in the picker dialog, applies it on the fragment and stores it under the
 * preference key given at construction.
 */
package com.calronix.lockscreen.password;

final class ColorPickListener implements
        com.chiralcode.colorpicker.ColorPickerDialog.OnColorSelectedListener {
    private final String key;
    final ColorSettingsFragment fragment;

    ColorPickListener(ColorSettingsFragment fragment, String key) {
        super();
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final void onColorSelected(int color) {
        this.fragment.applyColor(color);
        // key decides which colour setting receives the value.
        this.fragment.preferences.putInt(this.key, color);
    }
}
