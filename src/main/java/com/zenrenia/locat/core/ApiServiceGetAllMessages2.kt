package com.zenrenia.locat.core

import com.zenrenia.locat.data.MatchMessage
import com.google.gson.reflect.TypeToken

suspend fun getAllMessages(roomId: String, cursor: String, messages: MutableList<MatchMessage>): Pair<MutableList<MatchMessage>, ApiCode> {
  // Any failure while sending or handling the body is reported as a network error
  val response = try {
    ApiService.handleBody(ApiService.api.getMessages(roomId, cursor))
  } catch (e: Exception) {
    ApiResponse(ApiCode.NETWORK)
  }
  val resultObj = response.result
  var resultList: Collection<MatchMessage>?
  var nextCursor = ""
  // On failure nextCursor stays empty, so paging stops and pages already added to messages remain.
  // Only the last response's code is returned.
  if (response.code == ApiCode.SUCCESS) {
    try {
      resultList = if (resultObj != null && resultObj is Map<*, *>) {
        val jsonArray = ApiService.gson.toJson(resultObj["items"])
        ApiService.gson.fromJson(jsonArray, object : TypeToken<Collection<MatchMessage>>() {}.type)
      } else {
        null
      }
    } catch (e: Exception) {
      resultList = null
      e.printStackTrace()
    }
    // A page that fails to parse adds nothing, but its "next" cursor is still followed.
    messages.addAll(resultList ?: listOf())
    nextCursor = (resultObj as? Map<*, *>)?.let { it["next"] as? String } ?: ""
  }
  // Keep paging until the server returns no next cursor
  return if (nextCursor.isEmpty()) Pair(messages, response.code) else ApiService.getAllMessages(roomId, nextCursor, messages)
}
