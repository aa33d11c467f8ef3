// Stands in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; Maven Central serves only the old 19.x API):
// an ad error.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Code and domain are dropped, unlike the SDK's AdError, which keeps them.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
