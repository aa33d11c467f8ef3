// Stands in for Kotlin's kotlin.jvm.internal.Intrinsics under its shrinker name ub.i_2, as app.tasks.PurchaseStateHandler
// calls it: f = checkNotNullParameter, e = checkNotNullExpressionValue, m = throwUninitializedPropertyAccessException,
// with the (name, value) argument order of its callers.
package ub;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 {
    public static void f(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void e(String name, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, name);
    }

    public static void m(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
