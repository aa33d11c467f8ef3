/*
 * Builds HomeFragment's view model on demand: when invoked, it takes Koin's root scope from the
 * global context and asks MiscUtils.getViewModel for a HomeViewModel bound to the stored owner.
 */
package com.welvorix.amazfitwatchface.ui.home;

import androidx.lifecycle.LifecycleOwner;

import org.koin.androidx.viewmodel.ViewModelParameters;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

import app.home.HomeViewModel;
import app.util.MiscUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelLazy extends Lambda implements Function0 {
    public final LifecycleOwner viewModelStoreOwner;

    public ViewModelLazy(LifecycleOwner owner) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.viewModelStoreOwner = owner;
    }

    @Override
    public final Object invoke() {
        // Koin must already be started, or GlobalContext.get throws.
        Scope scope =
                GlobalContext.get().getKoin().getRootScope();
        return MiscUtils.getViewModel
                (scope, new ViewModelParameters<>(Reflection.getOrCreateKotlinClass(HomeViewModel.class), viewModelStoreOwner, null, null, null));
    }
}
