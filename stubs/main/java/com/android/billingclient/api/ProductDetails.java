// Stands in for Google Play Billing's ProductDetails (com.android.billingclient:billing, not usable here; see BillingClient).
package com.android.billingclient.api;

public final class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    /** Equal when they describe the same product, as Play's details are. */
    @Override
    public boolean equals(Object other) {
        return other instanceof ProductDetails && productId.equals(((ProductDetails) other).productId);
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }
}
