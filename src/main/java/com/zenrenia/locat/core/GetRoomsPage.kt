package com.zenrenia.locat.core

import com.zenrenia.locat.data.MatchItem
import com.zenrenia.locat.data.MatchItemType
import com.google.gson.reflect.TypeToken

suspend fun getRooms(cursor: Int): Triple<List<MatchItem>, Int, ApiCode> {
    val result = mutableListOf<MatchItem>()
    var next = -1

    val response = try {
        ApiService.handleBody(ApiService.api.getRooms(cursor))
    } catch (error: Exception) {
        // Any exception thrown by the call, not only I/O, is reported as NETWORK.
        ApiResponse<Any>(code = ApiCode.NETWORK)
    }

    if (response.code == ApiCode.SUCCESS) {
        val items: List<MatchItem>? = try {
            (response.result as? Map<*, *>)?.let {
                // Gives the same result as getPosts: next is -1 when missing, and a parse failure
                // yields an empty list.
                ApiService.gson.fromJson<List<MatchItem>>(ApiService.gson.toJson(it["items"]), object : TypeToken<List<MatchItem>>() {}.type)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
        result.addAll((items ?: emptyList()).map {
            // Every parsed room is tagged Room; apply changes the item in place and returns it.
            it.apply { this.type = MatchItemType.Room }
        })

        try {
            // The cursor may arrive either as an integer or as a floating-point number
            next = when (val value = (response.result as? Map<*, *>)?.get("next")) {
                is Int -> value
                is Double -> value.toInt()
                else -> -1
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    return Triple(result, next, response.code)
}
