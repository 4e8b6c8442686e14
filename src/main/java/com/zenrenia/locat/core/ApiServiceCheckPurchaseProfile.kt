package com.zenrenia.locat.core

/**
 * On failure returns false with the response code; on SUCCESS a non-Boolean result also gives
 * false.
 */
internal suspend fun checkPurchaseProfileResult(userId: String): Pair<Boolean, ApiCode> {
    val response = try {
        ApiService.handleBody(ApiService.api.checkPurchaseProfile(userId))
    }
    catch (e: Exception) { ApiResponse(ApiCode.NETWORK) }

    return if (response.code == ApiCode.SUCCESS) Pair(try { response.result as? Boolean }
        catch (e: Exception) { e.printStackTrace(); null } ?: false, response.code)
    else Pair(false, response.code)
}
