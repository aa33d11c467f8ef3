// Stand-in for a function value of the Play services measurement script interpreter (R8 name t5.h_2).
package t5;

import java.util.List;

public abstract class h_2 implements n_2 {
    public abstract n_2 a(z3 state, List<?> arguments);

    @Override
    public String zzi() {
        return "function";
    }
}
