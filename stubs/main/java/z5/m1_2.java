// Stand-in for the Play services measurement flag-supplier interface (R8 name z5.m1_2).
package z5;

public interface m1_2 {
    Object zza_5();
}
