/*
 * Robolectric tests of the image browsing screens: the folder gallery, the grid, the fullscreen
 * pager with its favorite, share, wallpaper, preview and slideshow actions, and the favorites
 * list. Each test seeds SharedPreferences or the favorites store first, builds the activity, then
 * either advances the main looper's clock by a fixed amount with idle or polls with waitFor when
 * results arrive from background threads. The expected data comes from the shipped assets: four
 * image folders, three braids images, and ten images in all outside db_images.
 */
package com.pribenix.black_men_hairstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapters.FolderAdapter;
import favorites.FavoritesStore;
import helpers.ImageItem;
import model.ImageFolder;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    /**
     * Every test reads and writes SharedPreferences through the application context, so values
     * seeded here are what the activities see.
     */
    private Context ctx = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void idle(long ms) {
        // idleFor advances the fake clock and runs each delayed post that falls due inside the
        // window; the slideshow timing checks rely on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Glide decodes on its own threads and delivers on the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, before the final check fails the test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ArrayList<ImageItem> items(String... paths) {
        // Order is kept, since fullscreen and grid positions index into this list.
        ArrayList<ImageItem> list = new ArrayList<>();
        for (String p : paths) list.add(new ImageItem(p));
        return list;
    }

    private static List<String> paths(List<?> list) {
        List<String> out = new ArrayList<>();
        for (Object o : list) out.add(((ImageItem) o).path);
        return out;
    }

    private static View row(RecyclerView rv, int position) {
        // Only rows already laid out have a holder; an off-screen position returns null and this
        // throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private ActivityController<FullscreenImage> fullscreen(int position, String... paths) {
        // Passes the list and start page as extras, then runs 100 ms of posted work so the first
        // page is shown.
        Intent i = new Intent(ctx, FullscreenImage.class).putExtra("imageList", items(paths)).putExtra("position", position);
        ActivityController<FullscreenImage> c = Robolectric.buildActivity(FullscreenImage.class, i).setup();
        idle(100);
        return c;
    }

    /**
     * Listed out of numeric order on purpose: the grid and fullscreen must keep the given order,
     * while the gallery's scanned list is compared as a set.
     */
    private static final String[] BRAIDS = {"braids/braids_1.png", "braids/braids_20.png", "braids/braids_7.png"};

    @Test
    public void galleryListsFoldersRestoresScrollAndOpensGrid() {
        // Seeds the gallery to restore row 1 with its top 10 px above the list's top edge.
        prefs("scroll_prefs").edit().putInt("scroll_position", 1).putInt("scroll_offset", -10).commit();
        ActivityController<GalleryActivity> c = Robolectric.buildActivity(GalleryActivity.class).setup();
        idle(100);
        GalleryActivity a = c.get();
        List<String> names = new ArrayList<>();
        for (ImageFolder f : ((FolderAdapter) a.folderList.getAdapter()).folders) names.add(f.name);
        // db_images is skipped, articles.db is no folder
        assertEquals(Arrays.asList("afro", "braids", "fade", "twists"), names);

        // Restore must reapply both the first visible row and its pixel offset.
        LinearLayoutManager lm = (LinearLayoutManager) a.folderList.getLayoutManager();
        assertEquals(1, lm.findFirstVisibleItemPosition());
        assertEquals(-10, lm.findViewByPosition(1).getTop());
        // Scrolling up 100 px brings row 0 partly into view with a negative top; pausing must save
        // that row and offset.
        a.folderList.scrollBy(0, -100);
        int top = lm.findViewByPosition(0).getTop();
        assertTrue(top < 0);
        c.pause();
        assertEquals(0, prefs("scroll_prefs").getInt("scroll_position", -1));
        assertEquals(top, prefs("scroll_prefs").getInt("scroll_offset", 0));
        c.resume();
        idle(100);

        // Row 1 is braids in alphabetical order; the grid gets the folder name and its files,
        // compared as a set since folder listing order is not fixed.
        row(a.folderList, 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("braids", next.getStringExtra("folderName"));
        assertEquals(new HashSet<>(Arrays.asList(BRAIDS)), new HashSet<>(paths((List<?>) next.getSerializableExtra("imageList"))));

        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gridShowsColumnsBadgesAndOpensFullscreen() {
        // Two columns, and braids_20 marked favorite before the grid is built, so row 1 starts
        // with a visible badge.
        prefs("settings_prefs").edit().putInt("grid_columns", 2).commit();
        new FavoritesStore(ctx, 18).add(BRAIDS[1]);
        Intent i = new Intent(ctx, GridActivity.class).putExtra("imageList", items(BRAIDS)).putExtra("folderName", "braids");
        ActivityController<GridActivity> c = Robolectric.buildActivity(GridActivity.class, i).setup();
        idle(100);
        GridActivity a = c.get();
        assertEquals(3, a.imageAdapter.getItemCount());
        assertEquals(2, ((GridLayoutManager) a.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, row(a.recyclerView, 0).findViewById(R.id.favorite_badge).getVisibility());
        assertEquals(View.VISIBLE, row(a.recyclerView, 1).findViewById(R.id.favorite_badge).getVisibility());
        // A change through the adapter's store must refresh row 0's badge without rebuilding the
        // screen.
        a.imageAdapter.store.add(BRAIDS[0]);
        idle(100);
        assertEquals(View.VISIBLE, row(a.recyclerView, 0).findViewById(R.id.favorite_badge).getVisibility());

        // The column count is read again on resume, so a changed setting applies on return.
        prefs("settings_prefs").edit().putInt("grid_columns", 4).commit();
        c.pause().resume();
        assertEquals(4, ((GridLayoutManager) a.recyclerView.getLayoutManager()).getSpanCount());
        idle(100);

        // The grid passes its list in the given order with the tapped position.
        row(a.recyclerView, 2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FullscreenImage.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));
        assertEquals(Arrays.asList(BRAIDS), paths((List<?>) next.getSerializableExtra("imageList")));

        shadowOf(a).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gridWithoutListScansAssetsAndRestoresItsScroll() {
        prefs("settings_prefs").edit().putInt("grid_columns", 2).commit();
        // Without an imageList extra the grid scans every asset folder itself and restores from
        // the default_folder scroll keys.
        prefs("scroll_prefs").edit().putInt("default_folder_scroll_position", 2).putInt("default_folder_scroll_offset", -5).commit();
        GridActivity a = Robolectric.buildActivity(GridActivity.class).setup().get();
        idle(100);
        List<String> all = paths(a.imageList);
        // Ten images across all folders, none from db_images.
        assertEquals(10, all.size());
        assertTrue(all.contains("twists/twists_11.png"));
        for (String p : all) assertFalse(p, p.startsWith("db_images/"));
        GridLayoutManager lm = (GridLayoutManager) a.recyclerView.getLayoutManager();
        assertEquals(2, lm.findFirstVisibleItemPosition());
        assertEquals(-5, lm.findViewByPosition(2).getTop());
    }

    @Test
    public void fullscreenShowsPageAndTogglesFavorite() {
        FullscreenImage a = fullscreen(1, BRAIDS).get();
        // The name shown is the file name without folder or extension.
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals("braids_20", a.imageNameView.getText().toString());

        shadowOf(a).clickMenuItem(R.id.action_favorite_fullscreen);
        FavoritesStore store = new FavoritesStore(ctx, 18);
        assertTrue(store.has(BRAIDS[1]));
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.ic_favorite_true, shadowOf(a.favoriteItem.getIcon()).getCreatedFromResId());
        shadowOf(a).clickMenuItem(R.id.action_favorite_fullscreen);
        assertFalse(store.has(BRAIDS[1]));
        assertEquals(R.drawable.ic_favorite_false, shadowOf(a.favoriteItem.getIcon()).getCreatedFromResId());

        // a change made elsewhere reaches the page's flag and icon
        store.add(BRAIDS[1]);
        // A store change made outside the screen updates the page item's flag and the menu icon
        // without any click.
        assertTrue(((ImageItem) a.imageList.get(1)).favorite);
        assertEquals(R.drawable.ic_favorite_true, shadowOf(a.favoriteItem.getIcon()).getCreatedFromResId());

        // Changing pages refreshes the name and the icon to the new page's favorite state.
        a.viewPager.setCurrentItem(2, false);
        assertEquals("braids_7", a.imageNameView.getText().toString());
        assertEquals(R.drawable.ic_favorite_false, shadowOf(a.favoriteItem.getIcon()).getCreatedFromResId());

        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fullscreenSharesThroughFileProvider() throws Exception {
        FullscreenImage a = fullscreen(0, BRAIDS).get();
        // FileProvider caches each authority's roots statically; every test has its own cache dir.
        ((java.util.Map) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The chooser starts later than the click, so waitFor polls for it.
        shadowOf(a).clickMenuItem(R.id.action_share);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pribenix.black_men_hairstyles.fileprovider", uri.getAuthority());
        // The content URI's last segment must name a nonempty file in the activity's cache dir.
        assertTrue(new File(a.getCacheDir(), uri.getLastPathSegment()).length() > 0);
    }

    @Test
    public void fullscreenSetsWallpaperOnlineAndPreviewsIt() throws Exception {
        FullscreenImage a = fullscreen(0, BRAIDS).get();
        // Marking the active network as Wi-Fi makes the screen treat itself as online.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        WallpaperManager wm = WallpaperManager.getInstance(ctx);

        shadowOf(a).clickMenuItem(R.id.action_wallpaper);
        // Lock Screen must set only the lock bitmap, leaving the system one unset.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Lock Screen
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        shadowOf(a).clickMenuItem(R.id.action_wallpaper);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // Both
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        shadowOf(a).clickMenuItem(R.id.action_wallpaper);
        Dialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf((AlertDialog) choice).clickOnItem(3); // Preview
        // The preview dialog shows up after loading, detected as a latest dialog that is no longer
        // the choice list.
        waitFor(() -> ShadowDialog.getLatestDialog() != choice);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        TextView clock = preview.findViewById(R.id.preview_clock);
        assertFalse(clock.getText().toString().isEmpty());
        // Blanking the clock and idling one second shows it refills; after close, three seconds
        // with no refill shows its ticking stopped.
        clock.setText("");
        idle(1000);
        assertFalse(clock.getText().toString().isEmpty());
        preview.findViewById(R.id.preview_close_button).performClick();
        assertFalse(preview.isShowing());
        clock.setText("");
        idle(3000);
        assertEquals("", clock.getText().toString());
        // Back closes the preview too, and its clock stops as well.
        shadowOf(a).clickMenuItem(R.id.action_wallpaper);
        Dialog choice2 = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf((AlertDialog) choice2).clickOnItem(3);
        waitFor(() -> ShadowDialog.getLatestDialog() != choice2);
        Dialog preview2 = ShadowDialog.getLatestDialog();
        preview2.onBackPressed();
        assertFalse(preview2.isShowing());
        // idle(0) runs what the back press posted before the clock is checked.
        idle(0);
        clock = preview2.findViewById(R.id.preview_clock);
        clock.setText("");
        idle(3000);
        assertEquals("", clock.getText().toString());

        // With no active network the action only shows the offline toast and opens no dialog, so
        // the latest dialog is still the old preview.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(a).clickMenuItem(R.id.action_wallpaper);
        assertEquals(ctx.getString(R.string.status_offline), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == preview2);
    }

    @Test
    public void slideshowClampsAdvancesWrapsAndStops() {
        // A stored 20 is clamped to 9 seconds, and the clamped value is written back to the
        // preferences.
        prefs("settings_prefs").edit().putInt("slideshow_duration", 20).commit();
        ActivityController<FullscreenImage> c = fullscreen(1, BRAIDS);
        FullscreenImage a = c.get();
        assertEquals(9, prefs("settings_prefs").getInt("slideshow_duration", 0));

        shadowOf(a).clickMenuItem(R.id.action_slideshow);
        assertEquals("braids_20 (slideshow)", a.imageNameView.getText().toString());
        // Page 1 holds for 9 s: after 8900 ms it is still shown, 100 ms more moves to page 2, and
        // another 9 s wraps from the last page back to 0.
        idle(8900);
        assertEquals(1, a.viewPager.getCurrentItem());
        idle(100);
        assertEquals(2, a.viewPager.getCurrentItem());
        idle(9000);
        assertEquals(0, a.viewPager.getCurrentItem());
        // A second click stops the slideshow with a toast, and 20 s of idling must then move
        // nothing.
        shadowOf(a).clickMenuItem(R.id.action_slideshow);
        assertEquals(ctx.getString(R.string.slideshow_stopped), ShadowToast.getTextOfLatestToast());
        idle(20000);
        assertEquals(0, a.viewPager.getCurrentItem());

        shadowOf(a).clickMenuItem(R.id.action_slideshow);
        // Pausing the screen stops a running slideshow as well.
        c.pause();
        assertFalse(a.isSlideshowActive);
        idle(20000);
        assertEquals(0, a.viewPager.getCurrentItem());

        // A single image is too few: the slideshow refuses to start and says so.
        FullscreenImage one = fullscreen(0, BRAIDS[0]).get();
        shadowOf(one).clickMenuItem(R.id.action_slideshow);
        assertFalse(one.isSlideshowActive);
        assertEquals(ctx.getString(R.string.insufficient_images_for_slideshow), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesListSortedFollowsStoreAndClears() {
        // With no favorites stored, the empty view is visible.
        FavoritesActivity empty = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());

        FavoritesStore store = new FavoritesStore(ctx, 18);
        for (String p : new String[] {"braids/braids_20.png", "fade/fade_2.png", "twists/twists_11.png", "afro/afro_4.png"}) store.add(p);
        FavoritesActivity a = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        idle(100);
        // Sorted by the number in the file name, 2, 4, 11, 20, not by folder or insertion order.
        assertEquals(Arrays.asList("fade/fade_2.png", "afro/afro_4.png", "twists/twists_11.png", "braids/braids_20.png"), paths(a.images));
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());

        // The open list follows store changes: afro_4 leaves and braids_7 lands between 2 and 11.
        store.remove("afro/afro_4.png");
        store.add("braids/braids_7.png");
        idle(100);
        assertEquals(Arrays.asList("fade/fade_2.png", "braids/braids_7.png", "twists/twists_11.png", "braids/braids_20.png"), paths(a.images));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Row 1 opens fullscreen at position 1 with the list in its sorted order.
        row(rv, 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FullscreenImage.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals(paths(a.images), paths((List<?>) next.getSerializableExtra("imageList")));

        // Clearing waits for confirmation: the store still holds favorites while the dialog is
        // open.
        shadowOf(a).clickMenuItem(R.id.action_clear_all_favorites);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(store.has("fade/fade_2.png"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The saved favorite_images set itself must be emptied, not only the list on screen.
        assertTrue(store.prefs.getStringSet("favorite_images", new HashSet<>()).isEmpty());
        assertTrue(a.images.isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());

        shadowOf(a).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }
}
