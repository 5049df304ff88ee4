package sketch;

/** One stroke of a DrawingData; points is a flat x,y list in canvas coordinates. */
public class StrokeData {
    public float strokeWidth;
    public boolean erasing;
    public int color;
    public int strokeCap;
    public int strokeJoin;
    public String effectType;
    public float effectRadius;
    public float effectSpacing;
    public float[] points;
}
