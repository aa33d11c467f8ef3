package com.welvorix.amazfitwatchface.ui.detail;

import androidx.lifecycle.l_2;

import app.detail.callbacks.WatchFaceSaveViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Lazily resolves WatchFaceSaveViewModel from the store of the given owner, so repeated calls
 * return the same instance while that store lives.
 */
public final class ViewModelLazyInitializer extends Lambda implements Function0 {
    public final l_2 owner;

    @Override
    public final Object invoke() {
        l_2 viewModelOwner = owner;
        gd.b_2 parentStore = m0.b_2.d(viewModelOwner);
        return e.a_2.c(parentStore, new fd.a_2<>(Reflection.getOrCreateKotlinClass(WatchFaceSaveViewModel.class), viewModelOwner, parentStore.c));
    }

    public ViewModelLazyInitializer(l_2 viewModelOwner) {
        super(0);
        this.owner = viewModelOwner;
    }
}
