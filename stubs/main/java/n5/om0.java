// Stand-in for the Google Mobile Ads SDK's internal listener-dispatch interface (R8 name n5.om0).
package n5;

public interface om0 {
    void zza(Object listener);
}
