/*
 * Opens a SearchView into its editable state when its view gains focus. Index 2 reads the view
 * from a BookmarkActivity. Any other index treats the receiver as the SearchView itself. Losing
 * focus does nothing.
 */
package focus;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.pribenix.black_men_hairstyles.guide.BookmarkActivity;

/** Expands a search view when it gains focus: 2 the bookmarks screen's, 3 the given SearchView. */
public class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int index;
    public final Object receiver;

    public FocusChangeHandler(int index, Object receiver) {
        this.index = index;
        this.receiver = receiver;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The type of the receiver must match the index, or this cast throws.
            SearchView searchView = index == 2 ? ((BookmarkActivity) receiver).searchView : (SearchView) receiver;
            searchView.setIconified(false);
        }
    }
}
