package com.zenrenia.locat.core

import com.zenrenia.locat.data.OpenChat
import com.zenrenia.locat.data.ProductPrices
import com.zenrenia.locat.data.User
import com.google.gson.reflect.TypeToken

suspend fun register(): ApiCode {
    val response = try {
        handleBody(api.register(me.toParams()))
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }

    if (response.code == ApiCode.SUCCESS) {
        try {
            // The same result object is parsed as both User and ProductPrices; a failed parse
            // keeps the old value.
            gson.fromJson<User>(gson.toJson(response.result), object : TypeToken<User>() {}.type)
        } catch (e:Exception) {
            e.printStackTrace()
            null
        }?.let {
            me = it
        }

        try {
            gson.fromJson<ProductPrices>(gson.toJson(response.result), object : TypeToken<ProductPrices>() {}.type)
        } catch (e:Exception) {
            e.printStackTrace()
            null
        }?.let {
            prices = it
        }

        openChats = try {
            (response.result as? Map<*, *>)?.let {
                gson.fromJson<List<OpenChat>>(gson.toJson(it["openChat"]),
                    object: TypeToken<List<OpenChat>>(){}.type)
            }
        } catch (e:Exception) {
            e.printStackTrace()
            null
        } ?: listOf()

        // Parsed as Double so fractional values are accepted; toLong truncates (2.5 becomes 2),
        // and a missing value gives 2.
        promotionDelay = try {
            (response.result as? Map<*, *>)?.let {
                gson.fromJson<Double>(gson.toJson(it["promotionDelay"]), object : TypeToken<Double>() {}.type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }?.toLong() ?: 2L

        // Connects only after a successful registration has set me and the values above.
        connectSocket()
    }

    return response.code
}
