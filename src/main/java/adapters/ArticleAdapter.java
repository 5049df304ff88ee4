/*
 * Shows guide articles as rows and filters them by title. The list handed to the constructor is
 * the one shown and is edited in place, so the screen that owns it sees each filter result. filter
 * takes a snapshot of the full list on its first call, then clears and refills the shared list and
 * redraws every row. Each bound row reads its bookmark state from BookmarkDBHelper by title and
 * writes it back when the box is tapped. A tap on the row itself goes to clickListener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribenix.black_men_hairstyles.R;

import content.Article;

import helpers.BookmarkDBHelper;

import java.util.ArrayList;

/** Article rows (icon, title, preview, category, bookmark box) over a list it shares with the screen. */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {

    public interface OnArticleClickListener {
        void onArticleClick(Article article);
    }

    /**
     * The caller's own list, not a copy: filter clears and refills it, and positions in
     * onBindViewHolder index into it.
     */
    private final ArrayList<Article> articles;
    /**
     * Null until the first filter call. After that it holds every article, so clearing articles
     * never loses any.
     */
    private ArrayList<Article> allArticles;
    private final BookmarkDBHelper bookmarks;
    public OnArticleClickListener clickListener;

    public ArticleAdapter(Context context, ArrayList<Article> articles) {
        this.articles = articles;
        this.bookmarks = new BookmarkDBHelper(context);
    }

    /**
     * Refills the shared list with the articles whose title contains the query, ignoring case. The
     * first call keeps a copy of the full list to filter from.
     */
    public final void filter(String query) {
        // The snapshot is taken only once. Articles added to the shared list after the first
        // filter are not in it, and a later filter drops them.
        if (allArticles == null) {
            allArticles = new ArrayList<>(articles);
        }
        articles.clear();
        for (Article article : allArticles) {
            // Both sides are lower-cased, so "Fade" matches "fade" and "FADE". An empty query is
            // contained in every title, so it brings back the whole snapshot.
            if (article.title.toLowerCase().contains(query.toLowerCase())) {
                articles.add(article);
            }
        }
        // A filter can change any number of rows, so the whole list is redrawn rather than single
        // items.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_item_article, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Article article = articles.get(position);
        holder.title.setText(article.title);
        holder.preview.setText(article.previewText);
        holder.category.setText(article.catName);
        Glide.with(holder.icon).load("file:///android_asset/" + article.icon).into(holder.icon);
        // The checked state comes from the database on every bind, because recycled holders still
        // show the previous row's state.
        holder.bookmark.setChecked(bookmarks.isBookmarked(article.title));
        // A click listener rather than a change listener. The setChecked just above therefore does
        // not write to the database; only a user tap does. isChecked already holds the new state
        // when the listener runs.
        holder.bookmark.setOnClickListener(v -> {
            if (holder.bookmark.isChecked()) {
                bookmarks.addBookmark(article);
            } else {
                bookmarks.removeBookmark(article.title);
            }
        });
        // The lambda captures this row's Article. Rebinding the holder replaces the listener, so a
        // tap always reports the article currently shown.
        holder.itemView.setOnClickListener(v -> clickListener.onArticleClick(article));
    }

    @Override
    public final int getItemCount() {
        return articles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView preview;
        final TextView category;
        final CheckBox bookmark;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.articleIcon);
            title = view.findViewById(R.id.articleTitle);
            preview = view.findViewById(R.id.articlePreview);
            category = view.findViewById(R.id.articleCategory);
            bookmark = view.findViewById(R.id.articleBookmark);
        }
    }
}
