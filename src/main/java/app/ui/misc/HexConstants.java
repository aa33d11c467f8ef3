/*
 * Holds the int constant ZERO, which the static initializer sets to 0.
 */
package app.ui.misc;

public abstract class HexConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        "0123456789ABCDEF".toCharArray();
    }
}
