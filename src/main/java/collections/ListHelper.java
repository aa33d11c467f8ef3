/*
 * Wraps an array in a fixed-size List view backed by that array; both methods make the same
 * Arrays.asList call.
 */
package collections;

import java.util.Arrays;
import java.util.List;

/** Fixed-size list views over arrays. */
public final class ListHelper {

    private ListHelper() {
    }

    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }

    public static <T> List<T> toList(T[] array) {
        return Arrays.asList(array);
    }
}
