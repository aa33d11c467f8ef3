// Stand-in for an R8 outline (R8 put it under the name androidx.recyclerview.widget.b_2): d(a, b, c, e) = (a - b) * c + e,
// the linear interpolation app.animation.FloatArrayInterpolator calls.
package androidx.recyclerview.widget;

public final class b_2 {
    private b_2() {
    }

    public static float d(float a, float b, float c, float e) {
        return (a - b) * c + e;
    }
}
