/*
 * Looks up prices by key and falls back to fixed defaults when a key is absent.
 */
package com.zenrenia.locat.data

data class ProductPrices(var prices: HashMap<String, Int> = hashMapOf()) {

    fun getPriceMessage(): Int {
        return prices["message"] ?: 4
    }

    fun getPriceProfile(): Int {
        return prices["profile"] ?: 2
    }

}
