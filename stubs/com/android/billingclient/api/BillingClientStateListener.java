// Stand-in for the Play Billing library (com.android.billingclient.api.BillingClientStateListener): receives connection state.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
