/*
 * A page-change callback for FullscreenImage's ViewPager2. On each selection it refreshes the
 * image name and the favourite icon for the new position, so both follow the visible page.
 */
package pager;

import androidx.viewpager2.widget.ViewPager2;

import com.pribenix.black_men_hairstyles.FullscreenImage;

/** Keeps FullscreenImage's label and favourite icon on the selected page. */
public class ViewPagerCallback extends ViewPager2.OnPageChangeCallback {

    public final FullscreenImage activity;

    public ViewPagerCallback(final FullscreenImage activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position) {
        activity.updateImageName(position);
        activity.updateFavoriteIcon(position);
    }
}
