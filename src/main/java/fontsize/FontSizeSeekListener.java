package fontsize;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribenix.black_men_hairstyles.R;
import com.pribenix.black_men_hairstyles.guide.GuideDetailsPRIBENIX;

/** The font size bar (index 1): shows, applies and saves the chosen size. */
public class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GuideDetailsPRIBENIX activity;
    public final TextView label;

    public FontSizeSeekListener(GuideDetailsPRIBENIX activity, TextView label, int index) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.fontSize = progress;
        label.setText(activity.getString(R.string.font_size, progress));
        // The page's CSS sets the body size in px, so it is changed on the page itself.
        activity.webView.evaluateJavascript("document.body.style.fontSize='" + progress + "px'", null);
        activity.getSharedPreferences("FontSizePrefs", Context.MODE_PRIVATE).edit().putInt("font_size", progress).apply();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
