/*
 * Turns each bar's 0-based progress into a 1-based value, shows it in the bar's label and saves it
 * to settingsPrefs. Index 0 writes grid_columns; any other index writes slideshow_duration.
 */
package listeners;

import android.widget.SeekBar;

import com.pribenix.black_men_hairstyles.SettingsActivity;

/** Settings' bars, each storing progress + 1: 0 grid columns (1-4), 1 slideshow seconds (1-9). */
public class SettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingsActivity activity;
    public final int index;

    public SettingsSeekBarListener(SettingsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 stores 1, and progress 2 shows and stores 3.
        int value = progress + 1;
        if (index == 0) {
            activity.gridColumnsLabel.setText(String.valueOf(value));
            // This writes on every change, including ones the user did not make, since fromUser is
            // not checked; apply saves in the background.
            activity.settingsPrefs.edit().putInt("grid_columns", value).apply();
        } else {
            activity.slideshowDurationLabel.setText(String.valueOf(value));
            // ActivityRunnable reads this key and caps it at 9 seconds.
            activity.settingsPrefs.edit().putInt("slideshow_duration", value).apply();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
