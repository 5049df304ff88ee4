package sketch;

import com.pribenix.black_men_hairstyles.drawing.DrawingActivity;
import com.pribenix.black_men_hairstyles.drawing.DrawingView;

/** Index 4: restores DrawingActivity's saved view matrix (float[9]) once the view is attached. */
public class MatrixRestoreTask implements Runnable {
    public final int index;
    public final Object receiver;
    public final Object arg;

    public MatrixRestoreTask(int index, Object receiver, Object arg) {
        this.index = index;
        this.receiver = receiver;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (index) {
            case 4:
                DrawingView view = ((DrawingActivity) receiver).drawingView;
                view.transformMatrix.setValues((float[]) arg);
                view.transformMatrix.invert(view.inverseMatrix);
                // Keeps onSizeChanged from centring the canvas again.
                view.centered = true;
                view.invalidate();
                break;
        }
    }
}
