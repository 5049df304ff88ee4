/*
 * Robolectric tests for the guide screens: the article list with its search, saved scroll
 * position, toolbar menu and language dialog; the details page with its font-size dialog; and the
 * bookmarks list. Helpers at the top build activities, run the main looper and pull rows out of a
 * RecyclerView. Most checks read back what a screen wrote: shared preferences, the bookmark
 * database, or the intents it started. Each test starts from fresh app storage under Robolectric,
 * and the empty-state and database tests rely on that.
 */
package com.pribenix.black_men_hairstyles.guide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.black_men_hairstyles.FavoritesActivity;
import com.pribenix.black_men_hairstyles.R;

import content.Article;
import helpers.BookmarkDBHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Runs every task already queued on the main looper, so posted work such as layout after a
     * scroll or a posted click has finished before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list is
     * scrolled first and the looper idled; without that, position 5 would throw on a short screen.
     */
    static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items, which reflects the current search filter rather than the full data
     * set.
     */
    static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    static MainActivityGuidePRIBENIX guide() {
        // setup() runs create, start, postCreate, resume and makes the activity visible, so menus
        // and first focus are in place.
        return Robolectric.buildActivity(MainActivityGuidePRIBENIX.class).setup().get();
    }

    /**
     * Builds the intent with the "title" and "content" extras that the details tests below read
     * back from the page.
     */
    static Intent details(String title, String content) {
        return new Intent(RuntimeEnvironment.getApplication(), GuideDetailsPRIBENIX.class)
                .putExtra("title", title).putExtra("content", content);
    }

    @Test
    public void articleListCopiesDatabaseSearchesAndOpensArticles() {
        MainActivityGuidePRIBENIX a = guide();
        // Starting the list screen leaves articles.db in the app's database folder, and the
        // bundled data gives six rows.
        assertTrue(a.getDatabasePath("articles.db").exists());
        assertEquals(6, count(a, R.id.recyclerViewArticles));
        View first = row(a, R.id.recyclerViewArticles, 0);
        assertEquals("Low Fade", text(first, R.id.articleTitle));
        assertEquals("A clean taper that starts just above the ears.", text(first, R.id.articlePreview));
        assertEquals("Cuts", text(first, R.id.articleCategory));

        // Search narrows by title, ignoring case, and widens again from the full list.
        SearchView search = a.findViewById(R.id.searchView);
        // "tw" matches one title and "E" matches four, so narrowing and widening both come from
        // the full list rather than the last result.
        search.setQuery("tw", false);
        assertEquals(1, count(a, R.id.recyclerViewArticles));
        search.setQuery("E", false);
        assertEquals(4, count(a, R.id.recyclerViewArticles));
        search.setQuery("", false);
        assertEquals(6, count(a, R.id.recyclerViewArticles));
        // After this filter, Waves is row 0, so the click below opens that article.
        search.setQuery("waves", false);

        row(a, R.id.recyclerViewArticles, 0).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        // The list opens details for a result with request code 1, so the check uses
        // getNextStartedActivityForResult.
        assertEquals(1, next.requestCode);
        assertEquals(GuideDetailsPRIBENIX.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("Waves", next.intent.getStringExtra("title"));
        assertTrue(next.intent.getStringExtra("content").startsWith("<h2>Waves</h2>"));
    }

    @Test
    public void scrollPositionIsSavedAndRestored() {
        // The controller is kept so the same instance can be paused and stopped, which is when the
        // scroll position is written.
        ActivityController<MainActivityGuidePRIBENIX> c = Robolectric.buildActivity(MainActivityGuidePRIBENIX.class).setup();
        // Scrolling to the last of the six rows makes the first visible position greater than 0,
        // which the later assertion needs in order to tell a restored state from the default.
        row(c.get(), R.id.recyclerViewArticles, 5);
        c.pause().stop();
        SharedPreferences prefs = c.get().getSharedPreferences("scroll_prefs", 0);
        int position = prefs.getInt("guide_scroll_position", 0);
        assertTrue(position > 0);
        // A new activity reads scroll_prefs on creation; idling lets the layout apply the saved
        // position and pixel offset before they are compared.
        LinearLayoutManager lm = (LinearLayoutManager) guide().recyclerView.getLayoutManager();
        idle();
        assertEquals(position, lm.findFirstVisibleItemPosition());
        assertEquals(prefs.getInt("guide_scroll_offset", 1), lm.findViewByPosition(position).getTop());
    }

    @Test
    public void existingDatabaseIsKeptAndAnEmptyOneShowsNoArticles() {
        // Creating an empty items table first shows that the screen keeps an existing database
        // instead of copying the bundled one over it.
        File path = RuntimeEnvironment.getApplication().getDatabasePath("articles.db");
        path.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null)) {
            db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY, icon TEXT, title TEXT, content TEXT,"
                    + " preview_text TEXT, cat_name TEXT)");
        }
        MainActivityGuidePRIBENIX a = guide();
        assertEquals(0, count(a, R.id.recyclerViewArticles));
        // An empty result is reported with a toast as well as an empty list.
        assertEquals("No articles", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void databaseThatCannotOpenShowsNoArticles() {
        // A directory at the database path cannot be opened as a database, so this covers the
        // failure branch, which ends the same way as an empty table.
        RuntimeEnvironment.getApplication().getDatabasePath("articles.db").mkdirs();
        MainActivityGuidePRIBENIX a = guide();
        assertEquals(0, count(a, R.id.recyclerViewArticles));
        assertEquals("No articles", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarButtonsMenuLanguageFocusAndBack() {
        MainActivityGuidePRIBENIX a = guide();
        // The search view takes the window's first focus, which expands it.
        assertFalse(((SearchView) a.findViewById(R.id.searchView)).isIconified());
        View bookmarks = a.findViewById(R.id.btn_favorite_articles);
        long t = SystemClock.uptimeMillis();
        // A press on the bookmarks button dims it to half alpha, and the release restores it.
        bookmarks.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0.5f, bookmarks.getAlpha(), 0.01f);
        bookmarks.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1f, bookmarks.getAlpha(), 0.01f);
        // View.onTouchEvent posts the click on ACTION_UP, so the looper must run before the
        // started activity can be read.
        idle();
        // The press feedback lets the touch through, so the tap still opens the bookmarks.
        assertEquals(BookmarkActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        shadowOf(a).clickMenuItem(R.id.action_favorite_image);
        assertEquals(FavoritesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Choosing French and pressing Select sets AppCompat's application locales to "fr" and
        // closes the dialog.
        shadowOf(a).clickMenuItem(R.id.action_select_language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioFrench).performClick();
        dialog.findViewById(R.id.btnSelect).performClick();
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertFalse(dialog.isShowing());

        // Back on the list finishes the activity.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());

        // Android 13+ applies the app's stored locale to the screens it shows; Robolectric's
        // LocaleManager only stores it, so the test applies it as the system does.
        RuntimeEnvironment.setQualifiers("+" + AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // With the fr qualifier applied, the title and menu come from the French resources.
        MainActivityGuidePRIBENIX french = guide();
        assertEquals("Coiffures pour hommes noirs", french.getTitle().toString());
        assertEquals("Langue", ((Toolbar) french.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_select_language).getTitle().toString());
    }

    @Test
    public void articleIsBookmarkedAndUnbookmarkedFromItsRow() {
        MainActivityGuidePRIBENIX a = guide();
        // The helper opens the same app database the row's bookmark box writes to.
        BookmarkDBHelper bookmarks = new BookmarkDBHelper(a);
        // Row 4 holds "Barber's Line Up", whose apostrophe exercises the quoting in the bookmark
        // queries; clicking the box once adds it and a second click removes it.
        View box = row(a, R.id.recyclerViewArticles, 4).findViewById(R.id.articleBookmark);
        box.performClick();
        assertTrue(bookmarks.isBookmarked("Barber's Line Up"));
        assertFalse(bookmarks.isBookmarked("Low Fade"));
        box.performClick();
        assertFalse(bookmarks.isBookmarked("Barber's Line Up"));
    }

    @Test
    public void bookmarkStorageKeysByExactTitle() {
        BookmarkDBHelper bookmarks = new BookmarkDBHelper(RuntimeEnvironment.getApplication());
        // Titles with quotes are stored and matched whole: "It's" is a prefix of a stored title
        // yet is not reported as bookmarked.
        bookmarks.addBookmark(new Article("i", "It's 'quoted'", "c", "p", "k"));
        bookmarks.addBookmark(new Article("i", "Other", "c", "p", "k"));
        assertTrue(bookmarks.isBookmarked("It's 'quoted'"));
        assertFalse(bookmarks.isBookmarked("It's"));
        // Removing by title touches only that row, so "Other" stays bookmarked.
        bookmarks.removeBookmark("It's 'quoted'");
        assertFalse(bookmarks.isBookmarked("It's 'quoted'"));
        assertTrue(bookmarks.isBookmarked("Other"));
    }

    @Test
    public void detailsShowContentAndFontSizeDialogChangesAndSavesSize() {
        GuideDetailsPRIBENIX a = Robolectric.buildActivity(GuideDetailsPRIBENIX.class,
                details("Waves", "<p>Brush daily</p>")).setup().get();
        assertEquals("Waves", a.getTitle().toString());
        // The page is loaded with loadDataWithBaseURL; the content sits inside body, with the
        // default size of 18px and text colour #333333 in light mode.
        String page = shadowOf(a.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<body><p>Brush daily</p></body>"));
        assertTrue(page.contains("font-size: 18px") && page.contains("#333333"));

        shadowOf(a).clickMenuItem(R.id.action_font_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView label = dialog.findViewById(R.id.tvFontSize);
        SeekBar bar = dialog.findViewById(R.id.seekBarFontSize);
        assertEquals("Font size: 18", label.getText().toString());
        // Each change of the bar updates the label, pushes the size into the loaded page by
        // JavaScript and saves it at once, before the dialog's button is pressed.
        bar.setProgress(24);
        assertEquals("Font size: 24", label.getText().toString());
        assertEquals("document.body.style.fontSize='24px'", shadowOf(a.webView).getLastEvaluatedJavascript());
        assertEquals(24, a.getSharedPreferences("FontSizePrefs", 0).getInt("font_size", 0));
        ((Button) dialog.findViewById(android.R.id.button1)).performClick();
        idle();
        assertFalse(dialog.isShowing());

        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
        // A new details screen reads the saved size, so the page is built at 24px.
        GuideDetailsPRIBENIX again = Robolectric.buildActivity(GuideDetailsPRIBENIX.class,
                details("Waves", "<p>Brush daily</p>")).setup().get();
        assertTrue(shadowOf(again.webView).getLastLoadDataWithBaseURL().data.contains("font-size: 24px"));
    }

    @Test
    public void fontSizeStaysBetween10And30() {
        GuideDetailsPRIBENIX a = Robolectric.buildActivity(GuideDetailsPRIBENIX.class, details("t", "c")).setup().get();
        shadowOf(a).clickMenuItem(R.id.action_font_size);
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.seekBarFontSize);
        // The stored size is kept within 10 to 30: progress 99 stores 30 and progress 0 stores 10.
        bar.setProgress(99);
        assertEquals(30, a.getSharedPreferences("FontSizePrefs", 0).getInt("font_size", 0));
        bar.setProgress(0);
        assertEquals(10, a.getSharedPreferences("FontSizePrefs", 0).getInt("font_size", 0));
    }

    @Test
    @Config(qualifiers = "night")
    public void blankContentShowsNotAvailableInDarkColours() {
        // Content of only spaces counts as blank and is replaced by the not-available message.
        GuideDetailsPRIBENIX a = Robolectric.buildActivity(GuideDetailsPRIBENIX.class, details("t", "  ")).setup().get();
        String page = shadowOf(a.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<p>Content is not available</p>"));
        assertTrue(page.contains("#121212") && page.contains("#FFFFFF"));
    }

    @Test
    public void bookmarksListFilterAndOpen() {
        BookmarkActivity empty = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        // With no bookmarks stored, the empty view shows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());

        BookmarkDBHelper bookmarks = new BookmarkDBHelper(empty);
        // Article arguments run icon, title, content, preview, category, the same order as the
        // items table's columns.
        bookmarks.addBookmark(new Article("db_images/cuts.png", "Low Fade", "<p>fade</p>", "p", "Cuts"));
        bookmarks.addBookmark(new Article("db_images/care.png", "Beard Care", "<p>beard</p>", "p", "Care"));
        // A new activity is built because the list is read when the screen is created; rows keep
        // insertion order, so Beard Care is row 1.
        BookmarkActivity a = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
        assertEquals(2, count(a, R.id.recycler_view));
        assertEquals("Beard Care", text(row(a, R.id.recycler_view, 1), R.id.articleTitle));

        // The search view starts expanded, as on the list screen.
        assertFalse(a.searchView.isIconified());
        // A query with no match shows the empty view again; "BEARD" then matches one title
        // regardless of case and hides it.
        a.searchView.setQuery("zzz", false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        a.searchView.setQuery("BEARD", false);
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
        assertEquals(1, count(a, R.id.recycler_view));

        // Row 0 of the filtered list is Beard Care, and opening it passes the stored content
        // unchanged as a plain startActivity.
        row(a, R.id.recycler_view, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GuideDetailsPRIBENIX.class.getName(), next.getComponent().getClassName());
        assertEquals("Beard Care", next.getStringExtra("title"));
        assertEquals("<p>beard</p>", next.getStringExtra("content"));

        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }
}
