/*
 * Pinch zoom clamps the total scale rather than each gesture's factor, then refreshes the inverse
 * matrix that maps touches back to canvas coordinates.
 */
package sketch;

import android.view.ScaleGestureDetector;

import com.pribenix.black_men_hairstyles.drawing.DrawingView;

/** Pinch zoom on the view transform, kept between 0.2x and 5x. */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final DrawingView view;

    public ScaleListener(DrawingView view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float[] values = new float[9];
        view.transformMatrix.getValues(values);
        float scale = values[0];
        // values[0] is the matrix's MSCALE_X entry; e.g. scale 4 with factor 1.5 gives 6, clamped
        // to 5, so postScale multiplies by 5/4 = 1.25 about the focus point.
        float target = Math.max(0.2f, Math.min(scale * detector.getScaleFactor(), 5f));
        view.transformMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
        view.transformMatrix.invert(view.inverseMatrix);
        view.invalidate();
        return true;
    }
}
