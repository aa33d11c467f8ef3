// Stand-in for a Google Mobile Ads SDK internal R8-merged listener class (obfuscated, not served).
package ads;

public final class AdsDefaultListener {
}
