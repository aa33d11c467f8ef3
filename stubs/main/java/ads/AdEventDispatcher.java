// Stand-in for a Google Mobile Ads SDK internal listener-dispatch interface (an obfuscated SDK internal; the SDK release the app uses is not served, Maven Central has only the old 19.x API)
// that app.util2.CompatHelper implements.
package ads;

public interface AdEventDispatcher {
    void zza(Object listener);
}
