/*
 * Receives purchase outcomes by product id: success, pending, or failure with an error.
 */
package com.zenrenia.locat.core;

public interface IAPPurchasesUpdatedListener {
    void purchasesSuccess(String productId);

    void purchasesPending(String productId);

    void purchasesFail(String productId, String error);
}
