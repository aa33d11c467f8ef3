// Stands in for Google Play Billing's Purchase (com.android.billingclient:billing, not usable here; see BillingClient).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    /**
     * Lacks Play Billing's UNSPECIFIED_STATE (0), so only purchased and pending exist here.
     */
    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String product;
    private final int purchaseState;
    private final String purchaseToken;
    /** Set by BillingClient.acknowledgePurchase. */
    boolean acknowledged;

    Purchase(String product, int purchaseState, String purchaseToken) {
        this.product = product;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
