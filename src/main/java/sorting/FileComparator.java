package sorting;

import java.io.File;
import java.util.Comparator;

/** Index 2 (the only one used): newest file first, by lastModified. */
public class FileComparator implements Comparator<File> {
    public FileComparator(int index) {
    }

    @Override
    public final int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
