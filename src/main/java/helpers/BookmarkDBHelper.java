/*
 * Stores bookmarked articles in one SQLite table of bookmarks.db, copying each article's fields
 * into columns. Lookups and deletes match on the exact title. SQLiteOpenHelper runs onCreate to
 * build the table on first access.
 */
package helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import content.Article;

/** The bookmarked articles, keyed by title. */
public class BookmarkDBHelper extends SQLiteOpenHelper {

    public BookmarkDBHelper(Context context) {
        // Schema version 1; because onUpgrade is empty, raising this number would leave an
        // existing table unchanged.
        super(context, "bookmarks.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
                + " icon TEXT, cat_name TEXT, preview_text TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final boolean isBookmarked(String title) {
        try (Cursor cursor = getReadableDatabase().query("bookmarks", null, "title = ?",
                new String[]{title}, null, null, null)) {
            // moveToFirst is true when at least one row has this title, and try-with-resources
            // closes the cursor.
            return cursor.moveToFirst();
        }
    }

    public final void addBookmark(Article article) {
        ContentValues values = new ContentValues();
        values.put("title", article.title);
        values.put("content", article.content);
        values.put("icon", article.icon);
        values.put("cat_name", article.catName);
        values.put("preview_text", article.previewText);
        // The title column has no unique constraint, so adding the same article twice stores two
        // rows.
        getWritableDatabase().insert("bookmarks", null, values);
    }

    public final void removeBookmark(String title) {
        // Deletes every row with this title, so any duplicates all go at once.
        getWritableDatabase().delete("bookmarks", "title = ?", new String[]{title});
    }
}
