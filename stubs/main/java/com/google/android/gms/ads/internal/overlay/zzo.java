// Stand-in for the Google Mobile Ads SDK's internal overlay listener com.google.android.gms.ads.internal.overlay.zzo
// (an obfuscated SDK internal; the SDK release the app uses is not served, Maven Central has only the old 19.x API); app.util.MiscUtils dispatches zzbo() to it.
package com.google.android.gms.ads.internal.overlay;

public interface zzo {
    void zzbo();
}
