// Stands in for Google Play Billing's BillingClient (com.android.billingclient:billing): the Play Store's billing service
// is not there, so the real library only answers BILLING_UNAVAILABLE. This one offers the app's pro product ("trex_pro"),
// and every purchase screen answers unpaid (USER_CANCELED). deliverTestPurchase is the one way to own the product, for tests.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    static final String PRO_PRODUCT = "trex_pro";

    /** The client whose connection is open; deliverTestPurchase reports to its listener. */
    private static BillingClient connected;

    /** The purchases of each device's account (one per application instance), kept across clients as Play keeps them. */
    private static final Map<Context, List<Purchase>> accounts = new WeakHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
        synchronized (accounts) {
            owned = accounts.computeIfAbsent(context.getApplicationContext(), app -> new ArrayList<>());
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** For tests only: the user buys "trex_pro" (pending: the payment is still open); the purchase is not acknowledged. */
    public static Purchase deliverTestPurchase(boolean pending) {
        BillingClient client = connected;
        if (client == null) throw new IllegalStateException("No billing client is connected");
        Purchase purchase = new Purchase(PRO_PRODUCT, pending ? Purchase.PurchaseState.PENDING : Purchase.PurchaseState.PURCHASED,
                UUID.randomUUID().toString());
        client.owned.add(purchase);
        client.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        return purchase;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = this;
        // Setup succeeds before startConnection returns; Play Billing answers asynchronously once
        // its service is bound.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        if (connected == this) connected = null;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (PRO_PRODUCT.equals(product.productId) && ProductType.INAPP.equals(product.productType)) {
                details.add(new ProductDetails(product.productId));
            }
        }
        detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    /** The account's purchases (all of them are in-app products). */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(owned));
    }

    /** The purchase screen opens, and the user leaves it without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Purchase not paid"), null);
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
                return;
            }
        }
        ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token"));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases reach the listener as they are (state PENDING). */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Nothing is checked: Play Billing's build throws IllegalArgumentException when no
         * listener is set or pending purchases are not enabled.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
