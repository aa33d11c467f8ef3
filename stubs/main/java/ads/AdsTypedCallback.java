// Stand-in for a Google Mobile Ads SDK internal R8-merged callback class, built with its kind (an obfuscated SDK internal; the SDK release the app uses is not served, Maven Central has only the old 19.x API).
package ads;

public final class AdsTypedCallback {
    public final int kind;

    public AdsTypedCallback(int kind) {
        this.kind = kind;
    }
}
