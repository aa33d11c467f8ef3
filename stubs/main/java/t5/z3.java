// Stand-in for the evaluation state of the Play services measurement script interpreter (R8 name t5.z3).
package t5;

public interface z3 {
    n_2 b(n_2 expression);
}
