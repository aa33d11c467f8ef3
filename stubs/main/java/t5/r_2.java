// Stand-in for a string value of the Play services measurement script interpreter (R8 name t5.r_2).
package t5;

public final class r_2 implements n_2 {
    public final String e;

    public r_2(String value) {
        this.e = value;
    }

    @Override
    public String zzi() {
        return e;
    }
}
