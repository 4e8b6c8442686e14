package com.zenrenia.locat.core

import com.zenrenia.locat.data.MatchMessage
import com.google.gson.reflect.TypeToken

suspend fun ApiService.getMessages(roomId: String, cursor: String): List<MatchMessage> {
	val results = mutableListOf<MatchMessage>()
	// Network and parse failures both yield an empty list, so callers cannot tell a failure from a
	// room without messages.
	val response = try { handleBody(this.api.getMessages(roomId, cursor)) } catch (ex: Exception) { ApiResponse(ApiCode.NETWORK) }
	if (response.code == ApiCode.SUCCESS)
		results.addAll(try { (response.result as? Map<*, *>)?.let { gson.fromJson<Collection<MatchMessage>>(gson.toJsonTree(it["items"]), object : TypeToken<Collection<MatchMessage>>() {}.type) } } catch (ex: Exception) { ex.printStackTrace(); null }.orEmpty())
	return results
}
