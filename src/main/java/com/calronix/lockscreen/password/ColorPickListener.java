package com.calronix.lockscreen.password;

final class ColorPickListener implements
        com.chiralcode.colorpicker.ColorPickerDialog.OnColorSelectedListener {
    private final String key;
    final ColorSettingsFragment fragment;

    ColorPickListener(ColorSettingsFragment fragment2, String key2) {
        super();
        fragment = fragment2;
        key = key2;
    }

    @Override
    public final void onColorSelected(int color) {
        this.fragment.applyColor(color);
        this.fragment.preferences.putInt(this.key, color);
    }
}
