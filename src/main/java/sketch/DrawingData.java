package sketch;

import java.util.ArrayList;

/** Gson model of a .drw file; the field names are its JSON keys. */
public class DrawingData {
    public int backgroundColor;
    public float width;
    public float height;
    public ArrayList<StrokeData> strokes;
    // -1 = no background image.
    public int backgroundIndex = -1;
}
