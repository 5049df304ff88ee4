package sketch;

import com.google.gson.Gson;
import com.pribenix.black_men_hairstyles.drawing.DrawingActivity;

/**
 * Indexes 0 (onRestoreInstanceState) and 1 (onCreate): puts the saved strokes back. Both run
 * before the view's first layout, so MatrixRestoreTask's matrix restore, posted on attach, comes
 * after the matrix reset in setDrawingData.
 */
public class RestoreDrawingTask implements Runnable {
    public final DrawingActivity activity;
    public final String json;

    public RestoreDrawingTask(DrawingActivity activity, String json, int index) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        DrawingData data = new Gson().fromJson(json, DrawingData.class);
        if (data == null) {
            return;
        }
        activity.drawingView.setDrawingData(data);
        activity.updateUndoRedoState();
    }
}
