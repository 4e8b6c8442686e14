/*
 * Holds one entry of the match list, whose type picks one of three list view types. Equality and
 * hash leave out users, unreads, open and title, so changing only those doesn't make two items
 * differ.
 */
package com.zenrenia.locat.data

import com.zenrenia.locat.core.ApiService

data class MatchItem(
    var type: MatchItemType = MatchItemType.Request,
    var id: String = System.currentTimeMillis().toString(),
    var users: List<User> = listOf(),
    var unreads: List<String> = listOf(),
    var open: Boolean = false,
    var title: String = "",
    var lastMessage: MatchMessage? = null,
    var visitors: List<User> = listOf()
) : LocatData() {
    /**
     * Null when users is empty.
     */
    val requester: User?
        get() = users.firstOrNull()
    /**
     * True only while the current user's id from ApiService.me is in unreads; an empty list reads
     * as read.
     */
    val isUnread: Boolean
        get() = unreads.contains(ApiService.me.id)

    // Equality and hash only look at type, id, last message and visitors.
    override fun equals(other: Any?): Boolean =
        other is MatchItem && other.type === this.type && other.id == this.id && other.lastMessage == this.lastMessage && other.visitors == this.visitors

    /**
     * Mixes the same four fields as equals with the usual 31 multiplier, so equal items always get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        return 31 * result + visitors.hashCode()
    }

    override fun getViewType(): Int = when (type) {
        MatchItemType.Visitors -> VIEW_TYPE_MATCH_ITEM_VISITORS
        MatchItemType.Request -> VIEW_TYPE_MATCH_ITEM_REQUESTS
        MatchItemType.Room -> VIEW_TYPE_MATCH_ITEM_ROOMS
    }
}
