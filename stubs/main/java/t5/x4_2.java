// Stand-in for the argument-count check of the Play services measurement script interpreter (R8 name t5.x4_2).
package t5;

import java.util.List;

public final class x4_2 {
    private x4_2() {
    }

    public static void h(String operation, int count, List<?> arguments) {
        if (arguments.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s",
                    operation, count, arguments.size()));
        }
    }
}
