/*
 * Matches on the name suffix alone and case-sensitively, so a directory named a.drw also passes
 * and a.DRW does not.
 */
package sketch;

import java.io.File;
import java.io.FileFilter;

/** Accepts the saved drawings (*.drw). */
public class DrawingFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.getName().endsWith(".drw");
    }
}
