// Stands in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads; Maven Central serves only the old 19.x API):
// the status handed to the initialization listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
