/*
 * Handles Home's clickable items, with the index fixed per view. Index 0 is the snackbar's install
 * action and finishes the downloaded update without opening a screen. Every other index chooses an
 * activity class and starts it from Home. The switch only sets the target, and a single
 * startActivity call at the end opens it.
 */
package core;

import android.content.Intent;
import android.view.View;

import com.pribenix.black_men_hairstyles.FavoritesActivity;
import com.pribenix.black_men_hairstyles.GalleryActivity;
import com.pribenix.black_men_hairstyles.GridActivity;
import com.pribenix.black_men_hairstyles.HomeActivityPRIBENIX;
import com.pribenix.black_men_hairstyles.drawing.DrawingGalleryActivity;
import com.pribenix.black_men_hairstyles.guide.MainActivityGuidePRIBENIX;

/**
 * Home's clicks: 0 install the downloaded update (snackbar action); 1 drawings, 2 grid of all
 * images, 3 guide, 4 gallery, 5 favourites.
 */
public class HomeClickListener implements View.OnClickListener {
    public final HomeActivityPRIBENIX activity;
    public final int index;

    public HomeClickListener(HomeActivityPRIBENIX activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Class<?> screen;
        switch (index) {
            case 0:
                // Only used after the snackbar reports a downloaded update. It returns early
                // because no screen is opened.
                activity.appUpdateManager.completeUpdate();
                return;
            case 1:
                screen = DrawingGalleryActivity.class;
                break;
            case 2:
                screen = GridActivity.class;
                break;
            case 3:
                screen = MainActivityGuidePRIBENIX.class;
                break;
            case 4:
                screen = GalleryActivity.class;
                break;
            // Catches 5 and any index not listed above, so an unknown index opens favourites.
            default: // 5
                screen = FavoritesActivity.class;
                break;
        }
        activity.startActivity(new Intent(activity, screen));
    }
}
