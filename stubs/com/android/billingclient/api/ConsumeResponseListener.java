// Stand-in for the Play Billing library (com.android.billingclient.api.ConsumeResponseListener): receives consume results.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
