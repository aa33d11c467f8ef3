package com.welvorix.amazfitwatchface.ui.home;

import androidx.lifecycle.l_2;

import gd.b_2;

import home.HomeViewModel;

import functional.a_2;

import ub.j_2;

/**
 * Lazily resolves the HomeViewModel scoped to the given owner. It runs only when the value is
 * first requested.
 */
public final class ViewModelLazy extends j_2 implements a_2 {
    public final l_2 viewModelStoreOwner;

    public ViewModelLazy(l_2 owner) {
        super(0);
        this.viewModelStoreOwner = owner;
    }

    @Override
    public final Object invoke() {
        // The scope comes from the owner, and the view model is created within that scope.
        b_2 scope =
                m0.b_2.d(viewModelStoreOwner);
        return e.a_2.c
                (scope, new fd.a_2<>(ub.x_2.a(HomeViewModel.class), viewModelStoreOwner, scope.c));
    }
}
