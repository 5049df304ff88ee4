/*
 * Copies the bundled articles.db asset byte for byte to the path that getDatabasePath gives, and
 * closes the database field on request. The database field is never assigned in this class.
 */
package helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The article database bundled in assets, copied once to the app's database folder. */
public class ArticleDatabaseHelper {
    private static final String DB_NAME = "articles.db";

    private final Context context;
    public final String databasePath;
    public SQLiteDatabase database;

    public ArticleDatabaseHelper(Context context) {
        this.context = context;
        this.databasePath = context.getDatabasePath(DB_NAME).getPath();
    }

    public final void copyDatabase() {
        File file = new File(databasePath);
        // FileOutputStream cannot create the file if its folder is missing, so the folder is
        // created first; the mkdirs result is not checked.
        file.getParentFile().mkdirs();
        // Both streams close on exit, and any file already at the path is overwritten. An
        // IOException is only logged, so the caller cannot tell whether the copy succeeded.
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream, so the loop stops there after the last,
            // possibly partial, chunk has been written.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            Log.e("ArticleDatabaseHelper", "Failed to copy database", e);
        }
    }

    public final void closeDatabase() {
        // Does nothing while database is still null.
        if (database != null) {
            database.close();
        }
    }
}
