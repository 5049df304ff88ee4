package search;

import androidx.appcompat.widget.SearchView;

import com.pribenix.black_men_hairstyles.guide.MainActivityGuidePRIBENIX;

/** The article search (index 18): filters the article list by title as the query changes. */
public class QueryTextHandler implements SearchView.OnQueryTextListener {
    public final MainActivityGuidePRIBENIX activity;

    public QueryTextHandler(int index, MainActivityGuidePRIBENIX activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        activity.adapter.filter(newText);
        return true;
    }
}
