package com.zenrenia.locat.core

import com.zenrenia.locat.data.OpenChat
import com.zenrenia.locat.data.ProductPrices
import com.zenrenia.locat.data.User
import com.google.gson.reflect.TypeToken

/**
 * A thrown exception maps to NETWORK. Parse failures below never change the returned code.
 */
suspend fun apiServiceLogin2(mobile: String, idToken: String): ApiCode {
    val response = try {
        ApiService.handleBody(ApiService.api.login(mobile, idToken), true)
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }
    if (response.code == ApiCode.SUCCESS) {
        // The whole result is parsed as User and then as ProductPrices. Each field is replaced
        // only when its parse succeeds, so failures keep the previous value.
        run {
            var err: User? = null
            try {
                err = ApiService.gson.fromJson(
                    ApiService.gson.toJson(response.result),
                    object : TypeToken<User>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (err != null) {
                ApiService.me = err
            }
        }
        run {
            var err: ProductPrices? = null
            try {
                err = ApiService.gson.fromJson(
                    ApiService.gson.toJson(response.result),
                    object : TypeToken<ProductPrices>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (err != null) {
                ApiService.prices = err
            }
        }
        run {
            var err: List<OpenChat>? = null
            try {
                if (response.result is Map<*, *>) {
                    err = ApiService.gson.fromJson(
                        ApiService.gson.toJson(response.result["openChat"]),
                        object : TypeToken<List<OpenChat>>() {}.type
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // openChats is always overwritten, so a missing or unparsable key clears it to an
            // empty list.
            ApiService.openChats = err ?: emptyList()
        }
        run {
            // toLong below truncates fractions, so a server value of 2.9 becomes 2.
            var err: Double? = null
            try {
                if (response.result is Map<*, *>) {
                    err = ApiService.gson.fromJson(
                        ApiService.gson.toJson(response.result["promotionDelay"]),
                        object : TypeToken<Double>() {}.type
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Falls back to a delay of 2 when the server sends none
            ApiService.promotionDelay = (err ?: 2.0).toLong()
        }
        // Runs only on SUCCESS, after the session fields above are assigned.
        ApiService.connectSocket()
    }
    return response.code
}
