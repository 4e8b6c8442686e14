package com.zenrenia.locat.core

import com.zenrenia.locat.data.MatchMessage
import com.google.gson.reflect.TypeToken

suspend fun createMessage(roomId: String, message: MatchMessage): Pair<MatchMessage?, ApiCode> {
    // Any failure while sending or handling the body is reported as a network error
    val response = try {
        ApiService.handleBody(ApiService.api.createMessage(roomId, message.toParams()))
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }
    var resultObject: MatchMessage? = null
    if (response.code == ApiCode.SUCCESS) {
        try {
            // The result arrives as a generic object, so it is turned back into JSON and parsed as
            // MatchMessage. A parse failure returns null together with SUCCESS.
            val resultJson = ApiService.gson.toJson(response.result)
            resultObject =
                ApiService.gson.fromJson(resultJson, object : TypeToken<MatchMessage>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return Pair(resultObject, response.code)
}
