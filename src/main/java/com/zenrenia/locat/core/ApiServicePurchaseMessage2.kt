package com.zenrenia.locat.core

import com.google.gson.reflect.TypeToken

suspend fun apiServicePurchaseMessage2(
        userId: String,
        text: String
):Pair<Boolean, ApiCode> {
    // Any exception from the request or handleBody yields NETWORK with no result.
    val response = try {
        ApiService.handleBody(ApiService.api.purchaseMessage(
                userId,
                hashMapOf(
                        "text" to text
                )
        ))
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }
    // Stays false unless the request succeeds and result holds a parsable Boolean.
    var err: Boolean = false
    if (response.code == ApiCode.SUCCESS) {
        run {
            var err1: Boolean? = null
            try {
                if (response.result is Map<*, *>) {
                    err1=ApiService.gson.fromJson(
                            ApiService.gson.toJson(response.result["result"]),
                            object : TypeToken<Boolean>(){}.type
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (err1 != null) {
                err =err1
            }
        }
        run {
            var err2: Int? = null
            try {
                if (response.result is Map<*, *>) {
                    err2=ApiService.gson.fromJson(
                            ApiService.gson.toJson(response.result["starCount"]),
                            object : TypeToken<Int>(){}.type
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Keeps the current starCount when the key is absent or unparsable.
            ApiService.me.starCount=err2?: ApiService.me.starCount
        }
    }
    return err to response.code
}
