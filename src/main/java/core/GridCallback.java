package core;

import com.pribenix.black_men_hairstyles.GridActivity;

import helpers.GalleryCallback;

/** GridActivity's result callback and insets listener: the same as GalleryActivity's. */
public class GridCallback extends GalleryCallback {

    public GridCallback(final GridActivity activity) {
        super(activity);
    }
}
