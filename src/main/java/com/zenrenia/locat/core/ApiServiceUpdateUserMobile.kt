package com.zenrenia.locat.core

suspend fun updateUserMobile(mobile: String, idToken: String): ApiCode {
    val response = try {
        handleBody(api.updateUserProfile(hashMapOf("mobile" to mobile, "idToken" to idToken)))
    } catch(e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }

    // The local number changes only after the server accepts it.
    if (response.code == ApiCode.SUCCESS) {
        me.mobile = mobile
    }

    return response.code
}
