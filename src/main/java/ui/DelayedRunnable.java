/*
 * Builds and loads an adaptive banner for the screen its index names, casting the stored activity
 * to that screen's class and storing the returned banner in that screen's field. loadBanner reads
 * the container's current pixel width, converts it to dp for the adaptive size, swaps the new
 * banner in, requests an ad and attaches a listener that carries the same index. Index 26 hands
 * off to the grid screen's own loader instead, and an index not listed does nothing.
 */
package ui;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pribenix.black_men_hairstyles.FullscreenImage;
import com.pribenix.black_men_hairstyles.GalleryActivity;
import com.pribenix.black_men_hairstyles.GridActivity;
import com.pribenix.black_men_hairstyles.drawing.DrawingActivity;
import com.pribenix.black_men_hairstyles.guide.GuideDetailsPRIBENIX;
import com.pribenix.black_men_hairstyles.guide.MainActivityGuidePRIBENIX;

import ads.BannerAdView;
import ads.BannerSize;
import core.IndexedAdListener;
import helpers.AdRequestFactory;

/**
 * Posted on a screen's ad container, so the banner is sized once the container is laid out:
 * 1 FullscreenImage, 2 GuideDetails, 3 the guide list, 25 Gallery, 26 Grid, 29 Drawing.
 */
public class DelayedRunnable implements Runnable {
    public final int index;
    public final Activity activity;

    public DelayedRunnable(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * Same steps as GridActivity.loadBannerAd: the banner replaces anything in the container.
     */
    public final BannerAdView loadBanner(BannerAdView banner, FrameLayout container) {
        // Adaptive sizes are given in dp: a 1080 px container at density 2.625 gives 411.43, which
        // the int cast truncates to 411.
        float density = activity.getResources().getDisplayMetrics().density;
        banner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        banner.setAdSize(BannerSize.adaptiveForWidth(activity, (int) (container.getWidth() / density)));
        // Removing old views first means running this again still leaves a single banner in the
        // container.
        container.removeAllViews();
        container.addView(banner);
        banner.loadAd(AdRequestFactory.create(activity));
        // The listener is given this task's index, so one listener class serves every screen's
        // banner.
        banner.setAdListener(new IndexedAdListener(index));
        return banner;
    }

    @Override
    public final void run() {
        // Each case casts to a fixed activity class, so pairing an index with a different screen
        // throws ClassCastException.
        switch (index) {
            case 1:
                FullscreenImage fullscreen = (FullscreenImage) activity;
                fullscreen.adController = loadBanner(new BannerAdView(activity), fullscreen.adContainer);
                break;
            case 2:
                GuideDetailsPRIBENIX details = (GuideDetailsPRIBENIX) activity;
                details.adController = loadBanner(new BannerAdView(activity), details.adContainer);
                break;
            case 3:
                MainActivityGuidePRIBENIX guide = (MainActivityGuidePRIBENIX) activity;
                guide.adController = loadBanner(new BannerAdView(activity), guide.adContainer);
                break;
            case 25:
                GalleryActivity gallery = (GalleryActivity) activity;
                gallery.adController = loadBanner(new BannerAdView(activity), gallery.adContainer);
                break;
            case 26:
                ((GridActivity) activity).loadBannerAd();
                break;
            case 29:
                DrawingActivity drawing = (DrawingActivity) activity;
                drawing.bannerAd = loadBanner(new BannerAdView(activity), drawing.container);
                break;
        }
    }
}
