// Stand-in for a Google Mobile Ads SDK internal ad-event listener (obfuscated, not served).
package ads;

public interface AdEventTarget {
    void zzl();
}
