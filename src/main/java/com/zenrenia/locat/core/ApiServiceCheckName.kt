package com.zenrenia.locat.core

/**
 * Any thrown error becomes NETWORK; only SUCCESS with a Boolean result returns true.
 */
internal suspend fun checkNameResult(name: String): Boolean {
    val response = try {
        ApiService.handleBody(ApiService.api.checkName(name))
    }
    catch (e: Exception) { ApiResponse(ApiCode.NETWORK) }

    return if (response.code == ApiCode.SUCCESS) {
        try { response.result as? Boolean } catch (e: Exception) { e.printStackTrace(); null } ?: false
    }
    else { false }
}
