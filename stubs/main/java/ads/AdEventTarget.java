// Stand-in for a Google Mobile Ads SDK internal ad-event listener (an obfuscated SDK internal; the SDK release the app uses is not served, Maven Central has only the old 19.x API).
package ads;

public interface AdEventTarget {
    void zzl();
}
