// Stand-in for the colour picker library com.chiralcode.colorpicker, which no registry serves:
// its listener, told of the colour chosen in ColorPickerDialog.
package com.chiralcode.colorpicker;

public interface c {
    void a(int color);
}
