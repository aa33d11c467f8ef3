// Stands in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing, not usable here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases is null when the result is not OK. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
