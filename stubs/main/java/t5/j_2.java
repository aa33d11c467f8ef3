// Stand-in for an object value with named members in the Play services measurement script interpreter (R8 name t5.j_2).
package t5;

public interface j_2 {
    boolean zzt(String name);

    n_2 d(String name);
}
