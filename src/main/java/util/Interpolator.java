package util;

/** The stroke smoothing step: (value - previous) * fraction + offset. */
public class Interpolator {
    public static float interpolate(float value, float previous, float fraction, float offset) {
        return (value - previous) * fraction + offset;
    }
}
