/*
 * Wraps the Google Play billing client as a singleton that sells star packs, checks each purchase
 * with the app server and consumes it so it can be bought again. start() connects. Once setup
 * succeeds, it runs checkUnhandledPurchasing() and fetchProducts(), which fill the product and
 * SKU-detail caches that launchBilling() needs. Results of the purchase flow arrive in
 * onPurchasesUpdated() and go through requestAddStars(). Every outcome is reported to the shared
 * listener field, which launchBilling() replaces.
 */
package com.zenrenia.locat.core

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.zenrenia.locat.LocatApp
import com.zenrenia.locat.R
import com.zenrenia.locat.data.ProductStar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object IAPService : PurchasesUpdatedListener {

    /**
     * Receives success, pending and failure callbacks. Asynchronous callbacks read this field when
     * they fire, so the listener set by the latest launchBilling() also gets results of earlier
     * purchases.
     */
    var listener: IAPPurchasesUpdatedListener? = null
    /**
     * Cache of converted products; once non-null, fetchProducts() answers from it and never
     * queries again.
     */
    private var products: List<ProductStar>? = null
    /**
     * Raw details from the last successful query; launchBilling() can only start a flow for a SKU
     * found here.
     */
    private var skuDetailsList: List<SkuDetails>? = null
    private var billingClient: BillingClient

    init {
        // Runs on first access to the object and throws if the app context is not yet available.
        val context = LocatApp.context ?: throw IllegalArgumentException("Please provide a valid Context.")
        // Registers this object as the purchase listener, so every billing flow result reaches
        // onPurchasesUpdated().
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
    }

    fun checkUnhandledPurchasing() {
        // When the client is not connected, this only starts the connection; the setup callback
        // calls this method again once the client is ready.
        if (!billingClient.isReady) {
            start()
            return
        }
        val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        val purchases = result?.purchasesList ?: emptyList()
        val lastOrderId = PrefService.lastOrderId
        var success = false
        for (purchase in purchases) {
            if (purchase == null) continue
            // Stops scanning at the purchase whose order id matches the stored last order id, so
            // that purchase and any listed after it are skipped.
            if (purchase.orderId == lastOrderId) break
            // Pending or unspecified purchases are left for a later check.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            requestAddStars(purchase)
            success = true
        }
        // Refreshes the session once if at least one purchase was sent for verification.
        if (success) GlobalScope.launch { ApiService.getSession() }
    }

    fun fetchProducts(completion: (List<ProductStar>?) -> Unit) {
        // A cached list is returned at once, without contacting billing.
        products?.let {
            completion(it)
            return
        }
        // Here completion is not called; the setup callback later fetches with an empty
        // completion, which fills the cache.
        if (!billingClient.isReady) {
            start()
            return
        }
        // The order of this list sets the order of the products shown; SKUs with no returned
        // details are dropped.
        val skuIds = mutableListOf(
            "com.zenrenia.dateat.heart15",
            "com.zenrenia.dateat.heart30",
            "com.zenrenia.dateat.heart60",
            "com.zenrenia.dateat.heart130",
            "com.zenrenia.dateat.heart400",
            "com.zenrenia.dateat.heart800",
        )

        val listener = object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(result: BillingResult, details: List<SkuDetails>?) {
                var productStars: List<ProductStar>? = null
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Example: if details come back for every id except heart30, products holds
                    // the other five in this order.
                    products = skuIds
                        // ensure sku details in products
                        .map { skuId -> details?.firstOrNull { it.sku == skuId } }
                        // convert sku details to product star
                        .map {
                            it?.let {
                                // strip the trailing parenthesised part from the title
                                val regex = ("(?> \\(.+?\\))\$").toRegex()
                                val title = it.title.replace(regex, "")
                                ProductStar(it.sku, title, it.price)
                            }
                        }
                        // remove null in map
                        .filterNotNull()

                    // Kept so that getSkuDetails() can find the object the billing flow needs.
                    skuDetailsList = details
                    productStars = products
                }
                // On a non-OK response completion gets null and products stay unset, so the next
                // call queries again.
                completion(productStars)
            }
        }

        val buildSkuDetailsQueryParams = SkuDetailsParams.newBuilder()
        buildSkuDetailsQueryParams.setSkusList(skuIds).setType(BillingClient.SkuType.INAPP)
        billingClient.querySkuDetailsAsync(buildSkuDetailsQueryParams.build(), listener)
    }

    /**
     * Fails fast through the passed listener, not the shared one, when the client is disconnected
     * or the product's details were never fetched.
     */
    fun launchBilling(product: ProductStar, activity: Activity, listener: IAPPurchasesUpdatedListener? = null) {
        if (!billingClient.isReady) {
            listener?.purchasesFail(product.sku, reasonString(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED))
            return
        }
        // Missing cached details are reported with the BILLING_UNAVAILABLE reason text.
        val skuDetails = getSkuDetails(product.sku) ?: run {
            listener?.purchasesFail(product.sku, reasonString(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE))
            return
        }
        // Replaced only after the checks pass, so early failures keep the previous listener in
        // place.
        this.listener = listener
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams)
        // This code only covers starting the flow; the purchase result itself arrives later in
        // onPurchasesUpdated().
        if (responseCode.responseCode != BillingClient.BillingResponseCode.OK) {
            listener?.purchasesFail(product.sku, reasonString(responseCode.responseCode))
        }
    }

    override fun onPurchasesUpdated(result: BillingResult?, purchases: MutableList<Purchase>?) {
        // Nothing is reported for a null result.
        if (result == null) return
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // check purchase list
                for (purchase in purchases ?: emptyList()) {
                    // Only PENDING is reported as pending; every other state, including
                    // unspecified, is sent to the server for verification.
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PENDING -> {
                            listener?.purchasesPending(purchase.sku)
                        }
                        else -> {
                            // verify with server
                            requestAddStars(purchase)
                        }
                    }
                }
            }
            // without purchases
            else -> listener?.purchasesFail(null, reasonString(result.responseCode))
        }
    }

    /**
     * The setup callback is the only place that retries the cache and purchase checks after a
     * connection.
     */
    fun start() {
        val clientSetupListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Handles purchases not yet credited first, then fetches products with an
                    // empty completion to fill the caches.
                    checkUnhandledPurchasing()
                    fetchProducts {}
                }
            }

            // No reconnect here; the next call that finds the client not ready calls start()
            // again.
            override fun onBillingServiceDisconnected() {
                // no need action
            }
        }
        billingClient.startConnection(clientSetupListener)
    }

    private fun getSkuDetails(skuId: String): SkuDetails? {
        return skuDetailsList?.firstOrNull() {
            it.sku == skuId
        }
    }

    /**
     * Maps a billing response code to a localized message; unknown codes use a format string that
     * receives the code.
     */
    fun reasonString(code: Int): String {
        val context = LocatApp.context
        return when(code) {
            BillingClient.BillingResponseCode.ERROR -> context.getString(R.string.iap_error_error)
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> context.getString(R.string.iap_error_billing_unavailable)
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> context.getString(R.string.iap_error_developer_error)
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> context.getString(R.string.iap_error_feature_not_supported)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> context.getString(R.string.iap_error_item_already_owned)
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> context.getString(R.string.iap_error_item_not_owned)
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> context.getString(R.string.iap_error_item_unavailable)
            BillingClient.BillingResponseCode.OK -> context.getString(R.string.iap_error_ok)
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> context.getString(R.string.iap_error_service_disconnected)
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> context.getString(R.string.iap_error_service_timeout)
            BillingClient.BillingResponseCode.USER_CANCELED -> context.getString(R.string.iap_error_user_canceled)
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> context.getString(R.string.iap_error_service_unavailable)
            else -> context.getString(R.string.iap_error_unknown, code)
        }
    }

    // =================== private methods ===================

    private fun requestAddStars(purchase: Purchase) {
        // Runs on GlobalScope, so verification is not tied to any screen's lifetime.
        GlobalScope.launch {
            val result = ApiService.verifyIAP(
                purchase.orderId,
                purchase.sku,
                purchase.purchaseToken,
            )
            // The failure path below switches to the main thread through MainScope, while the
            // acknowledged success path calls the listener directly from this coroutine.
            when (result) {
                ApiCode.SUCCESS -> {
                    // task success
                    val acknowledged = purchase.isAcknowledged

                    // An acknowledged purchase is reported as a success without being consumed.
                    if (acknowledged) {
                        listener?.purchasesSuccess(purchase.sku)
                        return@launch
                    }

                    // Consuming the purchase lets the same SKU be bought again; the order id is
                    // passed as the developer payload.
                    val consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .setDeveloperPayload(purchase.orderId)
                        .build()

                    // This callback reads the shared listener when the consume result arrives, not
                    // when the purchase was made.
                    val listener = object : ConsumeResponseListener {
                        override fun onConsumeResponse(result: BillingResult, token: String?) {
                            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                this@IAPService.listener?.purchasesSuccess(purchase.sku)
                                return
                            }
                            this@IAPService.listener?.purchasesFail(purchase.sku, reasonString(result.responseCode))
                        }
                    }

                    // Success is reported only after the consume call returns OK; any other code
                    // is reported as a failure with its reason text.
                    billingClient.consumeAsync(consumeParams, listener)
                }
                else -> {
                    // if purchasing failure, show purchasing error
                    MainScope().launch { this@IAPService.listener?.purchasesFail(purchase.sku, result.description) }
                }
            }
        }
    }

}
