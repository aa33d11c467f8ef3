/*
 * Maps animation progress onto a curve given by evenly spaced sample values, interpolating
 * linearly between neighbours.
 */
package app.animation;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator
{
    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        // Samples sit at inputs 0, step, 2*step and so on; five values give step 0.25.
        step = 1.0F / (float) (values.length - 1);
    }

    @Override // android.view.animation.Interpolator
       public final float getInterpolation(float input) {
        // The ends return exactly 0 and 1, not the first and last samples.
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        // Left sample index, capped at length minus 2 so min+1 stays in range; with five values
        // and input 0.6, min is 2 and the result lies 0.4 of the way from values[2] to values[3].
        int min = Math.min((int) ((((float) this.values.length) - 1.0f) * input), this.values.length - 2);
        float stepSize = this.step;
        float[] points = this.values;
        float start = points[min];
        // blends between the two neighbouring sample points
        return (points[min + 1] - start) * ((input - (((float) min) * stepSize)) / stepSize) + start;
    }
}
