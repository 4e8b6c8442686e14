package com.zenrenia.locat.core

suspend fun handleMatch(roomId: String): ApiCode {
    // Send request
    val response = try {
        // Any exception from the request is reported as ApiCode.NETWORK.
        handleBody(api.handleMatch(roomId), false)
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }

    return response.code
}
