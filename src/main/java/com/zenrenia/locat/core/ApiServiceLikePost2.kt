package com.zenrenia.locat.core

import com.zenrenia.locat.data.Post
import com.google.gson.reflect.TypeToken

/**
 * The result is serialized back to JSON and parsed as Post. A failed parse returns null while the
 * code still reads SUCCESS.
 */
suspend fun apiServiceLikePost2(postId: String): Pair<Post?, ApiCode> {
    val response = try {
        ApiService.handleBody(ApiService.api.likePost(postId))
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }
    var err: Post? = null
    if (response.code == ApiCode.SUCCESS) {
        try {
            err = ApiService.gson.fromJson(
                ApiService.gson.toJson(response.result),
                object : TypeToken<Post>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    return err to response.code
}
