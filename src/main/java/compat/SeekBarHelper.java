package compat;

import android.widget.SeekBar;

/** The font size bar's lower bound (API 26+). */
public class SeekBarHelper {
    public static final int MIN_FONT_SIZE = 10;

    public static void setMinimum(SeekBar seekBar) {
        seekBar.setMin(MIN_FONT_SIZE);
    }
}
