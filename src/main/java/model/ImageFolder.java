package model;

import java.util.List;

import helpers.ImageItem;

/** A top-level asset folder and the images directly in it. */
public class ImageFolder {

    public final String name;
    public final List<ImageItem> images;

    public ImageFolder(final String name, final List<ImageItem> images) {
        this.name = name;
        this.images = images;
    }
}
