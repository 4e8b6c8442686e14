package com.zenrenia.locat.core

import com.zenrenia.locat.data.User
import com.google.gson.reflect.TypeToken

suspend fun ApiService.getPostLikes(postId: String, cursor: Int): Triple<List<User>, Int, ApiCode> {
	val results = mutableListOf<User>()
	var nextCursor = -1
	// Any exception from the call becomes NETWORK; a SUCCESS body that fails to parse still
	// returns SUCCESS with no users.
	val response = try { handleBody(this.api.getPostLikes(postId, cursor)) } catch (ex: Exception) { ApiResponse(ApiCode.NETWORK) }
	if (response.code == ApiCode.SUCCESS) {
		results.addAll(try { (response.result as? Map<*, *>)?.let { gson.fromJson<Collection<User>>(gson.toJsonTree(it["items"]), object : TypeToken<Collection<User>>() {}.type) } } catch (ex: Exception) { ex.printStackTrace(); null }.orEmpty())
		// -1 marks that there is no further page.
		nextCursor = try { when (val next = (response.result as? Map<*, *>)?.get("next")) { is Int -> next; is Double -> next.toInt(); else -> null } } catch (ex: Exception) { ex.printStackTrace(); null } ?: -1
	}
	return Triple(results, nextCursor, response.code)
}
