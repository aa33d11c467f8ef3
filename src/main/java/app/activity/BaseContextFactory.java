/*
 * Supplies the value for FilePicker's lazy context: each invoke reads the owner activity's base
 * context, fails fast if it is null, and wraps it with a new default ProviderOptions in a
 * ContextProvider.
 */
package app.activity;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import options.ProviderOptions;

import provider.ContextProvider;

import runtime.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BaseContextFactory extends Lambda implements Function0 {
    public final FilePicker owner;

    public BaseContextFactory(FilePicker owner) {
        super(0);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context baseContext = owner.activity.getBaseContext();
        Intrinsics.checkNotNullExpressionValue("activity.baseContext", baseContext);
        ProviderOptions options = new ProviderOptions();
        return new ContextProvider(baseContext, options);
    }
}
