/*
 * Serves as one callback object for three unrelated callers, and each entry point casts owner to
 * its own type. As an Observer it toggles a FavoriteFragment's shimmer. As a critical section it
 * reschedules a WorkInitializer's active transport contexts. onPurchasesUpdated stores billing
 * results on a BillingClientWrapper. The caller must invoke only the method that matches owner's
 * type.
 */
package app.tasks;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.welvorix.amazfitwatchface.ui.favorite.FavoriteFragment;

import java.util.Iterator;
import java.util.List;

import databinding.FavoriteBinding;

import runtime.Intrinsics;

/**
 * Shared callback class; which interface method runs decides what owner must be: FavoriteFragment,
 * WorkInitializer or BillingManager.
 */
public final class PurchaseStateHandler implements SynchronizationGuard.CriticalSection, Observer {
    public final Object owner;

    public PurchaseStateHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object obj) {
        // Casts owner to FavoriteFragment, so this observer must only be registered with such an
        // owner.
        FavoriteFragment fragment = (FavoriteFragment) owner;
        Boolean showLoading = (Boolean) obj;
        Intrinsics.checkNotNullParameter("this$0", fragment);
        Intrinsics.checkNotNullExpressionValue("showLoading", showLoading);
        if (showLoading) {
            FavoriteBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                // throw null only closes the branch for the compiler; should the call above
                // return, a NullPointerException results instead.
                throw null;
            }
            ShimmerFrameLayout shimmer = binding.shimmerViewContainer;
            shimmer.startShimmer();
        } else {
            FavoriteBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ShimmerFrameLayout shimmer = binding.shimmerViewContainer;
            shimmer.stopShimmer();
        }
        // Binding is read a third time; 0 and 8 are View.VISIBLE and View.GONE, so the shimmer
        // leaves the layout entirely while not loading.
        FavoriteBinding binding = fragment.binding;
        if (binding != null) {
            ShimmerFrameLayout shimmer = binding.shimmerViewContainer;
            shimmer.setVisibility(showLoading.booleanValue() ? 0 : 8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public Object execute() {
        WorkInitializer workInitializer = (WorkInitializer) owner;

        Iterator<TransportContext> it = workInitializer.store.loadActiveContexts().iterator();
        // Every context the store lists as active is passed to the scheduler once; an empty list
        // schedules nothing.
        while (it.hasNext()) {
            TransportContext transportContext = it.next();
            workInitializer.scheduler.schedule(transportContext, 1);
        }

        // The critical section must return a value; null is returned because there is no result.
        return null;
    }

    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List purchaseList) {
        billing.BillingClientWrapper manager = (billing.BillingClientWrapper) owner;
        Intrinsics.checkNotNullParameter("this$0", manager);
        Intrinsics.checkNotNullParameter("billingResult", billingResult);
        Intrinsics.checkNotNullParameter("purchaseList", purchaseList);
        int responseCode = billingResult.getResponseCode();
        // 0 is the billing library's OK code; any other code only logs the debug message and
        // leaves purchases untouched.
        if (responseCode == 0) {
            if (!purchaseList.isEmpty()) {
                Log.d("BillingClient", "purchases.value: " + purchaseList);
                manager.purchases.setValue(purchaseList);
            } else {
                Log.d("BillingClient", "Billing response OK");
                Log.d("BillingClient", "purchases.value: emptyList");
                // An empty result is replaced with Collections.emptyList(), an immutable list,
                // rather than the list passed in.
                manager.purchases.setValue(java.util.Collections.emptyList());
            }
        } else {
            Log.e("BillingClient", billingResult.getDebugMessage());
        }
    }
}
