/*
 * Models one post as a LocatData list item, with display text derived from its like count and
 * distance, and an equality based only on id, likes and didLike.
 */
package com.zenrenia.locat.data

import java.util.Date

data class Post(
        var id: String = "",
        var user: User = User(),
        var image: String = "",
        var description: String = "",
        var likes: Double = 0.0,
        var didLike: Boolean = false,
        var distance: Double? = null,
        var createdAt: Date = Date()
) : LocatData() {
    override fun getViewType() = viewType

    @get:JvmName("viewType") // its own getter name would clash with getViewType()
    val viewType: Int
        get() = VIEW_TYPE_POST

    /**
     * toInt truncates, so 12.7 likes shows as "12".
     */
    val likesText: String
        get() = this.likes.toInt().toString()

    /**
     * A null distance gives an empty string, and 3.9 gives "3km".
     */
    val meta: String
        get() = this.distance?.let { "${it.toInt()}km" } ?: ""

    override fun equals(other: Any?): Boolean {
        return other is Post
                && this.id == other.id
                && this.likes == other.likes
                && this.didLike == other.didLike
    }

    /**
     * Uses the same three fields as equals, so posts that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + likes.hashCode()
        result = 31 * result + didLike.hashCode()
        return result
    }
}
