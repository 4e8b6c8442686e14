package com.zenrenia.locat.core

import com.zenrenia.locat.data.Post
import com.google.gson.reflect.TypeToken

/**
 * Returns the posts, the next cursor (-1 when there is none) and the response code.
 */
suspend fun getUserPosts(userId: String, cursor: Int): Triple<List<Post>, Int, ApiCode> {
    val output = mutableListOf<Post>()

    // Send request
    val response = try {
        handleBody(api.getUserPosts(userId, cursor), false)
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }

    var next = -1
    if (response.code == ApiCode.SUCCESS) {
        try {
            val type = object : TypeToken<Collection<Post>>() {}.type
            val result = response.result as? Map<*, *>
            // Routes untyped map data back through a JSON tree to build Post objects.
            val posts = if (result != null) gson.fromJson<Collection<Post>>(gson.toJsonTree(result["items"]), type) else null
            if (posts != null) output.addAll(posts)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val result = (response.result as? Map<*, *>)
            // Gson reads untyped JSON numbers as Double, so 20.0 becomes cursor 20.
            next = when (val num = result?.get("next")) {
                is Double -> num.toInt()
                is Int -> num
                else -> null
            } ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return Triple(output, next, response.code)
}
