package com.zenrenia.locat.core

import com.zenrenia.locat.data.MatchItem
import com.google.gson.reflect.TypeToken

suspend fun joinOpenChat(): Pair<MatchItem?, ApiCode> {
    // Send request
    val response = try {
        handleBody(api.joinOpenChat(), false)
    } catch (e: Exception) {
        ApiResponse(ApiCode.NETWORK)
    }

    var item: MatchItem? = null
    // Item stays null unless SUCCESS; a parse failure still returns SUCCESS with a null item.
    if (response.code == ApiCode.SUCCESS) {
        try {
            val type = object : TypeToken<MatchItem>() {}.type
            item = gson.fromJson(gson.toJsonTree(response.result), type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return Pair(item, response.code)
}
