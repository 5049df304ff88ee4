/*
 * Orders folders by String.compareTo on their names, so uppercase letters sort before lowercase
 * and a null name throws.
 */
package sorting;

import java.util.Comparator;

import model.ImageFolder;

/** 3: folders by name. */
public class FolderNameComparator implements Comparator<ImageFolder> {

    public FolderNameComparator(final int index) {
    }

    @Override
    public final int compare(final ImageFolder a, final ImageFolder b) {
        return a.name.compareTo(b.name);
    }
}
