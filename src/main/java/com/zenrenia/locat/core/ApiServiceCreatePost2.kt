package com.zenrenia.locat.core

import com.zenrenia.locat.data.Post
import com.google.gson.reflect.TypeToken

suspend fun createPost(image: String, description: String): Pair<Boolean, ApiCode> {
    val body =
        hashMapOf<String, String?>(
            "image" to image,
            "description" to description)
    // Any failure while sending or handling the body is reported as a network error
    val response = try {
        ApiService.handleBody(ApiService.api.createPost(body))
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }
    var promotionObject: Boolean? = null
    if (response.code == ApiCode.SUCCESS) {
        try {
            val result = response.result
            // A missing, non-map or unparseable "promotion" value leaves this null, which is
            // returned as false.
            promotionObject = if (result != null && result is Map<*, *>) {
                val jsonResult = ApiService.gson.toJson(result["promotion"])
                ApiService.gson.fromJson(jsonResult, object : TypeToken<Boolean>() {}.type)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var post: Post?
        try {
            // The same result is also parsed as a Post. When that works, its createdAt becomes
            // me.promotedAt, whatever the promotion flag says.
            val resultJson = ApiService.gson.toJson(response.result)
            post = ApiService.gson.fromJson(resultJson, object : TypeToken<Post>() {}.type)
        } catch (e: Exception) {
            post = null
            e.printStackTrace()
        }
        post?.run { ApiService.me.promotedAt = post.createdAt }
    }
    return Pair(promotionObject ?: false, response.code)
}
