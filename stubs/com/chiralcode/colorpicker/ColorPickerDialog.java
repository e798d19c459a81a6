// Stand-in for the colour picker library com.chiralcode.colorpicker, which no registry serves:
// red, green and blue seek bars over a swatch; OK hands the colour to the listener.
package com.chiralcode.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener,
        DialogInterface.OnClickListener {
    // Told of the colour chosen.
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final SeekBar[] bars = new SeekBar[3];
    private final View swatch;
    private final OnColorSelectedListener listener;

    public ColorPickerDialog(Context context, int initialColor,
            OnColorSelectedListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        layout.addView(swatch, LayoutParams.MATCH_PARENT, 96);
        int[] channels = { Color.red(initialColor), Color.green(initialColor),
                Color.blue(initialColor) };
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(channels[i]);
            bars[i].setOnSeekBarChangeListener(this);
            layout.addView(bars[i]);
        }
        swatch.setBackgroundColor(getColor());
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
    }

    private int getColor() {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        swatch.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorSelected(getColor());
    }
}
