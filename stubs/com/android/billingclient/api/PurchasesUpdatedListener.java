// Stand-in for the Play Billing library (com.android.billingclient.api.PurchasesUpdatedListener): receives purchase results.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
