package com.calronix.lockscreen.password;

final class ColorPickListener implements com.chiralcode.colorpicker.c {
    private final String key;
    final ColorSettingsFragment fragment;

    ColorPickListener(ColorSettingsFragment fragment2, String key2) {
        super();
        fragment = fragment2;
        key = key2;
    }

    @Override
    public final void a(int color) {
        this.fragment.applyColor(color);
        this.fragment.preferences.putInt(this.key, color);
    }
}
