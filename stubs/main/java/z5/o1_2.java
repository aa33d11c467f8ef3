// Stand-in for the Play services measurement list of flag suppliers (R8 name z5.o1_2.a).
package z5;

import java.util.ArrayList;
import java.util.List;

public final class o1_2 {
    public static final List<Object> a = new ArrayList<>();

    private o1_2() {
    }
}
