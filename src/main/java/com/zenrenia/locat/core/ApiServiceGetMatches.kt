package com.zenrenia.locat.core

import com.zenrenia.locat.data.MatchItem
import com.zenrenia.locat.data.MatchItemType
import com.google.gson.reflect.TypeToken

/**
 * Visitors are folded into one leading item of type Visitors, added only when that list is
 * non-empty; the rest are retagged Request.
 */
suspend fun ApiService.getMatches(cursor: Int): Triple<List<MatchItem>, Int, ApiCode> {
	val results = mutableListOf<MatchItem>()
	var nextCursor = -1
	val response = try { handleBody(this.api.getMatches(cursor)) } catch (ex: Exception) { ApiResponse(ApiCode.NETWORK) }
	if (response.code == ApiCode.SUCCESS) {
		val visitors = try { (response.result as? Map<*, *>)?.let { gson.fromJson<List<MatchItem>>(gson.toJsonTree(it["visitors"]), object: TypeToken<List<MatchItem>>() {}.type) } } catch (ex: Exception) { ex.printStackTrace(); null }.orEmpty()
		if (visitors.isNotEmpty()) results.add(MatchItem(type = MatchItemType.Visitors, visitors = visitors))
		results.addAll((try { (response.result as? Map<*, *>)?.let { gson.fromJson<List<MatchItem>>(gson.toJsonTree(it["items"]), object: TypeToken<List<MatchItem>>() {}.type) } } catch (ex: Exception) { ex.printStackTrace(); null }.orEmpty()).map { it.apply { this.type = MatchItemType.Request } })
		// Gson reads untyped numbers as Double, so 3.0 becomes 3; a missing or non-numeric "next"
		// gives -1, meaning no further page.
		nextCursor = try { when (val next = (response.result as? Map<*, *>)?.get("next")) { is Int -> next; is Double -> next.toInt(); else -> null } } catch (ex: Exception) { ex.printStackTrace(); null } ?: -1
	}
	return Triple(results, nextCursor, response.code)
}
