/*
 * A click handler whose receiver type depends on index. For 4 and 7 the receiver is an Activity,
 * which starts DrawingActivity or BookmarkActivity. For 5 it is a BookmarkActivity, and for 6 a
 * SearchView. Any other index does nothing, and a receiver of the wrong type fails with
 * ClassCastException.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.pribenix.black_men_hairstyles.drawing.DrawingActivity;
import com.pribenix.black_men_hairstyles.guide.BookmarkActivity;

/**
 * 4: new drawing; 5, 6: a tap on a search view opens it; 7: the saved articles.
 */
public class OpenClickListener implements View.OnClickListener {
    public final int index;
    public final Object receiver;

    public OpenClickListener(int index, Object receiver) {
        this.index = index;
        this.receiver = receiver;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 4:
                ((Activity) receiver).startActivity(new Intent((Activity) receiver, DrawingActivity.class));
                break;
            case 5:
                ((BookmarkActivity) receiver).searchView.setIconified(false);
                break;
            case 6:
                ((SearchView) receiver).setIconified(false);
                break;
            case 7:
                ((Activity) receiver).startActivity(new Intent((Activity) receiver, BookmarkActivity.class));
                break;
        }
    }
}
