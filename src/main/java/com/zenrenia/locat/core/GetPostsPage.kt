package com.zenrenia.locat.core

import com.zenrenia.locat.data.Post
import com.google.gson.reflect.TypeToken

/**
 * Returns the page, the next cursor (-1 when absent or unreadable) and the response code; the page
 * stays empty unless the code is SUCCESS.
 */
suspend fun getPosts(cursor: Int): Triple<List<Post>, Int, ApiCode> {
    val result = mutableListOf<Post>()
    var next = -1

    val response = try {
        ApiService.handleBody(ApiService.api.getPosts(cursor))
    } catch (error: Exception) {
        ApiResponse<Any>(code = ApiCode.NETWORK)
    }

    if (response.code == ApiCode.SUCCESS) {
        val items: Collection<Post>? = try {
            (response.result as? Map<*, *>)?.let {
                // A parse failure here yields an empty page, not an error code.
                ApiService.gson.fromJson<Collection<Post>>(ApiService.gson.toJson(it["items"]), object : TypeToken<Collection<Post>>() {}.type)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
        result.addAll(items ?: emptyList())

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
