package query;

import androidx.appcompat.widget.SearchView;

import com.pribenix.black_men_hairstyles.guide.BookmarkActivity;

/** The bookmarks search (index 13): filters the bookmarks by title as the query changes. */
public class QueryTextCallback implements SearchView.OnQueryTextListener {
    public final BookmarkActivity activity;

    public QueryTextCallback(int index, BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        BookmarkActivity.filterBookmarks(activity, newText);
        return true;
    }
}
