// Stand-in for the Play Billing library (com.android.billingclient.api.SkuDetailsResponseListener): receives product query results.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
