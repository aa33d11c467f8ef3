// Stands in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; Maven Central serves only the old 19.x API):
// a load error (the stand-in's loads do not fail).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
