package util;

/** The stroke smoothing step, outlined by the minifier: (a - b) * c + d. */
public class Interpolator {
    public static float interpolate(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
