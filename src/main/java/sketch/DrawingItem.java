package sketch;

/** A saved drawing in the gallery: its .drw path and its date. */
public class DrawingItem {
    public String path;
    public String date;
}
