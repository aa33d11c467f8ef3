// Stand-in for a Google Mobile Ads SDK internal R8-merged callback class (obfuscated, not served), built with its kind.
package ads;

public final class AdsTypedCallback {
    public final int kind;

    public AdsTypedCallback(int kind) {
        this.kind = kind;
    }
}
