package com.zenrenia.locat.core

suspend fun updateUser(): ApiCode {
    // Any thrown error, not only a connectivity one, is reported as NETWORK.
    val response = try {
        handleBody(api.updateUserProfile(me.toUpdateParams()))
    } catch(e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }

    return response.code
}
