// Stand-in for a Google Mobile Ads SDK internal R8-merged listener class (obfuscated, not served), built with its kind.
package ads;

public final class AdsTypedListener {
    public final int kind;

    public AdsTypedListener(int kind) {
        this.kind = kind;
    }
}
