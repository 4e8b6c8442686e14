package com.zenrenia.locat.core

/**
 * Only the response code is returned; any thrown error maps to NETWORK.
 */
internal suspend fun contactResult(text: String): ApiCode {
    return try { ApiService.handleBody(ApiService.api.contact(text)) }
    catch (e: Exception) { ApiResponse(ApiCode.NETWORK) }.code
}
