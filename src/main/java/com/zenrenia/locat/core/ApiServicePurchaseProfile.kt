package com.zenrenia.locat.core

import com.google.gson.reflect.TypeToken

/**
 * Returns (purchased, code); purchased stays false unless the call succeeds and the body holds a
 * readable "result" flag.
 */
suspend fun purchaseProfile(userId: String): Pair<Boolean, ApiCode> {
    val response = try {
        handleBody(api.purchaseProfile(userId))
    } catch(e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }

    var result = false
    if (response.code == ApiCode.SUCCESS) {
        result = try {
            (response.result as? Map<*, *>)?.let {
                gson.fromJson<Boolean>(gson.toJson(it["result"]), object: TypeToken<Boolean>(){}.type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: false
        // A missing or unparsable "starCount" keeps the previous count rather than zeroing it.
        me.starCount = try {
            (response.result as? Map<*, *>)?.let {
                gson.fromJson<Int>(gson.toJson(it["starCount"]), object: TypeToken<Int>(){}.type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: me.starCount
    }

    return Pair(result, response.code)
}
