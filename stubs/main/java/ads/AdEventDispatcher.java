// Stand-in for a Google Mobile Ads SDK internal listener-dispatch interface (obfuscated, not served) that
// app.util2.CompatHelper implements.
package ads;

public interface AdEventDispatcher {
    void zza(Object listener);
}
