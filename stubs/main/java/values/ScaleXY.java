// Stand-in for Lottie's com.airbnb.lottie.value.ScaleXY (Lottie is not on the classpath).
package values;

public final class ScaleXY {
    public final float scaleX;
    public final float scaleY;

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
