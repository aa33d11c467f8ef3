/*
 * Supplies the WatchFaceSaveViewModel behind FaceDetailFragment's lazy delegate. invoke runs on
 * first access and asks Koin's root scope for that view model, bound to the stored owner.
 */
package com.welvorix.amazfitwatchface.ui.detail;

import androidx.lifecycle.LifecycleOwner;

import app.detail.callbacks.WatchFaceSaveViewModel;
import app.util.MiscUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ViewModelParameters;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

public final class ViewModelLazyInitializer extends Lambda implements Function0 {
    public final LifecycleOwner owner;

    /**
     * Looks the class up through its Kotlin class reference, and passes the owner with the
     * remaining parameters left null.
     */
    @Override
    public final Object invoke() {
        Scope scope = GlobalContext.get().getKoin().getRootScope();
        return MiscUtils.getViewModel(scope, new ViewModelParameters<>(Reflection.getOrCreateKotlinClass(WatchFaceSaveViewModel.class), owner, null, null, null));
    }

    public ViewModelLazyInitializer(LifecycleOwner viewModelOwner) {
        // Arity 0 marks this lambda as taking no arguments, as Function0 requires.
        super(0);
        this.owner = viewModelOwner;
    }
}
