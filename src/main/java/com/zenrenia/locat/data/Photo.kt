/*
 * One device image as a media id and content uri, plus a selection flag that also counts in
 * equality.
 */
package com.zenrenia.locat.data

import java.io.Serializable

data class Photo(
    var id: Long = -1,
    var uri: String = "",
    var _selected: Boolean = false,
) : Serializable {
    override fun equals(other: Any?): Boolean =
        other is Photo && other.id == this.id && other.uri == this.uri && other._selected == this._selected
}
