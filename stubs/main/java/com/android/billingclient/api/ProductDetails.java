// Stands in for Google Play Billing's ProductDetails (com.android.billingclient:billing, not usable here; see BillingClient).
package com.android.billingclient.api;

public final class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
