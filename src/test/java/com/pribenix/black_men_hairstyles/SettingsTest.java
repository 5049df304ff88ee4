/*
 * Robolectric tests drive the settings screen with real clicks, seek bar changes and Up/back
 * events. They check the intents it starts, the labels it shows and the integers it writes to the
 * "settings_prefs" file. The click helper performs a click and then takes the intent that click
 * started, so each row is checked on its own.
 */
package com.pribenix.black_men_hairstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Mode 0 is private mode. The test seeds this file before opening and reads it after the
     * activity writes, so the file name must match the one the activity uses.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings_prefs", 0);

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String label(SettingsActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    private static Intent click(SettingsActivity s, int id) {
        s.findViewById(id).performClick();
        // Robolectric returns and removes the oldest started intent, or null if there is none, so
        // one call per click pairs each intent with the row that started it.
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndAboutRowsStartTheirIntents() {
        SettingsActivity s = open();
        assertEquals("Version 1.0", label(s, R.id.version_name));
        // The share row starts a wrapper intent whose EXTRA_INTENT holds the send intent. Its text
        // is the store listing address built from the package name.
        Intent share = click(s, R.id.about_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + s.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        Intent more = click(s, R.id.about_more_apps);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer"));
        Intent contact = click(s, R.id.about_contact);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto", contact.getData().getScheme());
        Intent privacy = click(s, R.id.about_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());
    }

    @Test
    public void barsStoreProgressPlusOne() {
        SettingsActivity s = open();
        SeekBar columns = s.findViewById(R.id.seekBarGridColumns);
        SeekBar seconds = s.findViewById(R.id.seekBarSlideshowDuration);
        // Maximums of 3 and 8, with the stored value at progress plus one, give 1 to 4 columns and
        // 1 to 9 seconds. The default progress of 2 is labelled "3".
        assertEquals(3, columns.getMax());
        assertEquals(8, seconds.getMax());
        assertEquals(2, columns.getProgress());
        assertEquals("3", label(s, R.id.textViewGridColumns));
        columns.setProgress(3);
        assertEquals(4, prefs.getInt("grid_columns", 0));
        assertEquals("4", label(s, R.id.textViewGridColumns));
        seconds.setProgress(8);
        assertEquals(9, prefs.getInt("slideshow_duration", 0));
        assertEquals("9", label(s, R.id.textViewSlideshowDuration));
    }

    @Test
    public void outOfRangeValuesAreReset() {
        // commit writes synchronously, so both values are in place before the activity reads them.
        // Opening the screen then brings columns 7 back to 3 and duration 12 back to 9.
        prefs.edit().putInt("grid_columns", 7).putInt("slideshow_duration", 12).commit();
        SettingsActivity s = open();
        assertEquals(3, prefs.getInt("grid_columns", 0));
        assertEquals(9, prefs.getInt("slideshow_duration", 0));
        assertEquals(2, ((SeekBar) s.findViewById(R.id.seekBarGridColumns)).getProgress());
        assertEquals("9", label(s, R.id.textViewSlideshowDuration));
    }

    @Test
    public void upAndBackClose() {
        SettingsActivity s = open();
        // android.R.id.home is the toolbar Up item. Both Up and system back must finish the
        // screen.
        shadowOf(s).clickMenuItem(android.R.id.home);
        assertTrue(s.isFinishing());
        s = open();
        s.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(s.isFinishing());
    }
}
