// Stand-in for the Play services measurement list of flag suppliers (obfuscated internal).
package measure;

import java.util.ArrayList;
import java.util.List;

public final class FlagList {
    public static final List<ValueSupplier> entries = new ArrayList<>();

    private FlagList() {
    }
}
