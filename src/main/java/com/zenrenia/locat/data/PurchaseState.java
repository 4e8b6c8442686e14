/*
 * Lists the stages of a purchase, from idle through purchasing to completed, pending or failed.
 */
package com.zenrenia.locat.data;

public enum PurchaseState {
    Idle, Purchasing, Completed, Pending, Failed
}
