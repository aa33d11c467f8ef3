// Stand-in for an R8 outline of string concatenation that io.buffer.BufferOps (kotlinx-io code) calls.
package strings;

public final class StringFormatUtils {
    private StringFormatUtils() {
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
