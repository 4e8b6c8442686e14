package com.zenrenia.locat.core

import com.zenrenia.locat.data.OpenChat
import com.zenrenia.locat.data.ProductPrices
import com.zenrenia.locat.data.User
import com.google.gson.reflect.TypeToken

/**
 * Cached state is updated only on SUCCESS; other codes leave every cached value as it was.
 */
suspend fun getSession(): ApiCode {
    val response = try {
        ApiService.handleBody(ApiService.api.session())
    } catch (error: Exception) {
        ApiResponse<Any>(code = ApiCode.NETWORK)
    }

    if (response.code == ApiCode.SUCCESS) {
        val user: User? = try {
            // The same top-level result is parsed both as User and as ProductPrices.
            ApiService.gson.fromJson(ApiService.gson.toJson(response.result), object: TypeToken<User>() {}.type)
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
        if (user != null) {
            // A failed parse keeps the previous user and prices instead of clearing them.
            ApiService.me = user
        }

        val prices: ProductPrices? = try {
            ApiService.gson.fromJson(ApiService.gson.toJson(response.result), object: TypeToken<ProductPrices>() {}.type)
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
        if (prices != null) {
            ApiService.prices = prices
        }

        val openChats: List<OpenChat>? = try {
            (response.result as? Map<*, *>)?.let {
                ApiService.gson.fromJson<List<OpenChat>>(ApiService.gson.toJson(it["openChat"]), object: TypeToken<List<OpenChat>>() {}.type)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
        // Unlike user and prices, these values are reset to defaults: an empty list, 2, and an
        // empty string.
        ApiService.openChats = openChats ?: emptyList()

        val promotionDelay: Double? = try {
            (response.result as? Map<*, *>)?.let {
                ApiService.gson.fromJson<Double>(ApiService.gson.toJson(it["promotionDelay"]), object: TypeToken<Double>() {}.type)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
        // toLong truncates, so 2.9 becomes 2.
        ApiService.promotionDelay = (promotionDelay ?: 2.0).toLong()

        val lastOrderId: String? = try {
            (response.result as? Map<*, *>)?.let {
                ApiService.gson.fromJson<String>(ApiService.gson.toJson(it["lastOrderId"]), object: TypeToken<String>() {}.type)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
        PrefService.lastOrderId = lastOrderId ?: ""

        // Runs only after all session values are stored.
        ApiService.connectSocket()
    }

    return response.code
}
