package com.zenrenia.locat.core

/**
 * Only the status code is returned, and any result body is ignored.
 */
suspend fun deletePost(postId: String): ApiCode {
    // Any failure while sending or handling the body is reported as a network error
    val response = try {
        ApiService.handleBody(ApiService.api.deletePost(postId))
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }
    return response.code
}
