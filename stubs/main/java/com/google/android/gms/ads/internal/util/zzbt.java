// Stand-in for the Google Mobile Ads SDK's internal interface com.google.android.gms.ads.internal.util.zzbt
// (obfuscated, not served); app.util2.CompatHelper names it among its interfaces and calls none of it.
package com.google.android.gms.ads.internal.util;

public interface zzbt {
}
