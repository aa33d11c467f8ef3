// Stand-in for a Google Mobile Ads SDK internal R8-merged class (n5.ob0), built with its kind number.
package n5;

public final class ob0 {
    public final int kind;

    public ob0(int kind) {
        this.kind = kind;
    }
}
