// Stand-in for the Google Mobile Ads SDK's internal interface com.google.android.gms.ads.internal.util.zzbt
// (an obfuscated SDK internal; the SDK release the app uses is not served, Maven Central has only the old 19.x API); app.util2.CompatHelper names it among its interfaces and calls none of it.
package com.google.android.gms.ads.internal.util;

public interface zzbt {
}
