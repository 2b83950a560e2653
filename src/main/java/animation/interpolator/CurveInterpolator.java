/*
 * Splits the 0..1 animation timeline at the breakpoints in xValues and runs the wrapped
 * PathInterpolator inside each segment, so one curve shape repeats once per segment. The only
 * constructor fixes type to 3, which sends getInterpolation to the segment branch.
 */
package animation.interpolator;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class CurveInterpolator implements Interpolator {

    public float[] xValues;
    public Object delegate;
    /**
     * Selects the branch in getInterpolation; always 3 when the object is built through the
     * constructor below.
     */
    public final int type;

    public CurveInterpolator(PathInterpolator delegate, float[] xValues) {
        this.type = 3;
        this.delegate = delegate;
        this.xValues = xValues;
    }

    @Override
    public float getInterpolation(float v) {
        switch (type) {
            case 0: case 1: case 2:
                if (v <= 0.0f) return 0.0f;
                if (v >= 1.0f) return 1.0f;
                int low = 0, high = xValues.length - 1;
                while (high - low > 1) {
                    int mid = (low + high) / 2;
                    if (v < xValues[mid]) high = mid;
                    else low = mid;
                }
                float xMin = xValues[low];
                float xMax = xValues[high];
                float xDelta = xMax - xMin;
                if (xDelta == 0.0f) return ((float[])delegate)[low];
                float[] y = (float[])delegate;
                return y[low] + (v - xMin) / xDelta * (y[high] - y[low]);

            default:
                if (xValues.length > 1) {
                    // Segments are scanned in order, so a v equal to a shared breakpoint lands in
                    // the earlier segment. Example with xValues {0, 0.5, 1} and v = 0.75: the
                    // segment is 0.5..1, the local fraction is 0.5, and the result is 0.5 + 0.5 *
                    // delegate(0.5).
                    for (int i = 0; i < xValues.length-1; i++) {
                        float min = xValues[i];
                        float max = xValues[i+1];
                        float delta = max - min;
                        if (v >= min && v <= max) {
                            return min + delta * ((TimeInterpolator)delegate).getInterpolation((v - min) / delta);
                        }
                    }
                }
                // Reached when v lies outside every segment or fewer than two breakpoints exist;
                // the delegate then sees v unscaled.
                return ((TimeInterpolator)delegate).getInterpolation(v);
        }
    }
}
