/*
 * Null checks and helpers with the name first and the value second, for callers written in that
 * order. The two parameter checks build their own NullPointerException naming the calling method.
 * Every other method swaps its arguments into the order Kotlin's Intrinsics expects and passes
 * them on unchanged.
 */
package runtime;

/**
 * The project's null-check helper: Kotlin's kotlin.jvm.internal.Intrinsics checks with the
 * arguments in (name, value) order. Throws what Kotlin's own checks throw.
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    /**
     * Behaves the same as checkParameter; both exist so callers can use either name.
     */
    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) throw parameterIsNull(name);
    }

    public static void checkParameter(String name, Object value) {
        if (value == null) throw parameterIsNull(name);
    }

    /**
     * Swaps the arguments into Kotlin's (value, name) order.
     */
    public static void checkNotNullExpressionValue(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, name);
    }

    public static void checkExpression(String name, Object value) {
        checkNotNullExpressionValue(name, value);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void throwNpe() {
        kotlin.jvm.internal.Intrinsics.throwNpe();
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static int compare(int first, int second) {
        return kotlin.jvm.internal.Intrinsics.compare(first, second);
    }

    private static NullPointerException parameterIsNull(String name) {
        // Index 0 is parameterIsNull and index 1 the check method, so index 2 is the method whose
        // parameter was null; this holds only when called straight from the two check methods.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        return new NullPointerException("Parameter specified as non-null is null: method "
                + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + name);
    }
}
