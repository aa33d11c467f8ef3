// Stand-in for the Google Mobile Ads SDK's internal overlay listener com.google.android.gms.ads.internal.overlay.zzo
// (obfuscated, not served); app.util.MiscUtils dispatches zzbo() to it.
package com.google.android.gms.ads.internal.overlay;

public interface zzo {
    void zzbo();
}
