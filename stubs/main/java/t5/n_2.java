// Stand-in for a value of the Play services measurement script interpreter (R8 name t5.n_2; s and t are true and false).
package t5;

public interface n_2 {
    n_2 s = () -> "true";
    n_2 t = () -> "false";

    String zzi();
}
