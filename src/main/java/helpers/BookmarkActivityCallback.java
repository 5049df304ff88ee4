/*
 * Serves BookmarkActivity as its root insets listener, passing the insets to
 * SharedCallback.applyInsets. It is also the activity's article click listener, opening
 * GuideDetailsPRIBENIX for the tapped bookmark. Unlike GuideActivityCallback, it starts the
 * details screen without a request code, so no result comes back to the bookmark list.
 */
package helpers;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import adapters.ArticleAdapter;

import callbacks.SharedCallback;

import com.pribenix.black_men_hairstyles.guide.BookmarkActivity;
import com.pribenix.black_men_hairstyles.guide.GuideDetailsPRIBENIX;

import content.Article;

/** The bookmarks screen's root insets, and a tapped bookmark opened in the details screen. */
public class BookmarkActivityCallback implements OnApplyWindowInsetsListener, ArticleAdapter.OnArticleClickListener {
    public final BookmarkActivity activity;

    public BookmarkActivityCallback(BookmarkActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        // The insets that SharedCallback returns are handed back as they are, so whether they are
        // consumed is decided there.
        return SharedCallback.applyInsets(view, insets);
    }

    @Override
    public final void onArticleClick(Article article) {
        Intent intent = new Intent(activity, GuideDetailsPRIBENIX.class);
        // Only title and content travel in the intent; the article's icon, category and preview
        // text are not sent.
        intent.putExtra("title", article.title);
        intent.putExtra("content", article.content);
        activity.startActivity(intent);
    }
}
