package com.zenrenia.locat.core

suspend fun leaveRoom(roomId: String): ApiCode {
    // Send request
    val response = try {
        // Any exception from the request is reported as ApiCode.NETWORK.
        handleBody(api.leaveRoom(roomId), false)
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }

    return response.code
}
