package helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import adapters.ArticleAdapter;

import callbacks.SharedCallback;

import com.pribenix.black_men_hairstyles.guide.GuideDetailsPRIBENIX;
import com.pribenix.black_men_hairstyles.guide.MainActivityGuidePRIBENIX;

import content.Article;

/**
 * The guide list's callbacks, one interface per index: 0 the root's insets; 1 and 3 a tapped
 * article, opened in the details screen with request code 1; 2 the result of resultLauncher.
 */
public class GuideActivityCallback implements OnApplyWindowInsetsListener, ArticleAdapter.OnArticleClickListener,
        ActivityResultCallback<ActivityResult> {
    public final MainActivityGuidePRIBENIX activity;

    public GuideActivityCallback(MainActivityGuidePRIBENIX activity, int index) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        return SharedCallback.applyInsets(view, insets);
    }

    @Override
    public final void onArticleClick(Article article) {
        Intent intent = new Intent(activity, GuideDetailsPRIBENIX.class);
        intent.putExtra("title", article.title);
        intent.putExtra("content", article.content);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Same as the activity's own onActivityResult: a changed article refreshes the rows.
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
