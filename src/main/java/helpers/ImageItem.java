package helpers;

import java.io.Serializable;

/** An image of the app's assets: its asset-relative path and whether it is a favourite. */
public class ImageItem implements Serializable {

    public final String path;
    public boolean favorite;

    public ImageItem(final String path) {
        this.path = path;
    }
}
