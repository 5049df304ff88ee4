package sketch;

/** Told by DrawingView when a stroke is finished and kept. */
public interface OnDrawingChangeListener {
    void onStrokeFinished();
}
