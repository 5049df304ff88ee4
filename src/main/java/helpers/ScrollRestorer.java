/*
 * A Runnable that puts one of three screens' RecyclerViews back at a saved item and pixel offset.
 * The index picks the screen, and the activity is cast to match it.
 */
package helpers;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.black_men_hairstyles.GalleryActivity;
import com.pribenix.black_men_hairstyles.GridActivity;
import com.pribenix.black_men_hairstyles.guide.MainActivityGuidePRIBENIX;

/**
 * Scrolls a screen's list back to a saved position and offset: 0 the gallery's folders, 1 the grid,
 * 3 the guide's articles.
 */
public class ScrollRestorer implements Runnable {
    public final Activity activity;
    public final int position;
    /**
     * Pixels from the list's top edge: position 12 with offset -40 puts the top of item 12 40 px
     * above the list's top.
     */
    public final int offset;
    public final int index;

    public ScrollRestorer(Activity activity, int position, int offset, int index) {
        this.activity = activity;
        this.position = position;
        this.offset = offset;
        this.index = index;
    }

    @Override
    public final void run() {
        RecyclerView list;
        switch (index) {
            case 0:
                list = ((GalleryActivity) activity).folderList;
                break;
            case 1:
                list = ((GridActivity) activity).recyclerView;
                break;
            // Any index other than 0 or 1, not only 3, lands here and treats the activity as the
            // guide screen.
            default:
                list = ((MainActivityGuidePRIBENIX) activity).recyclerView;
                break;
        }
        // A GridLayoutManager is a LinearLayoutManager too.
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, offset);
    }
}
