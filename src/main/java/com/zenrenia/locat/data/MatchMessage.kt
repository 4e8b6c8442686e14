/*
 * Holds one chat message in a match room and picks how it is drawn: enter and leave messages get
 * the system view, the current user's own messages the "me" view, and other users' messages an
 * open or plain view by their open flag. The raw type string stays private and is read through
 * getType.
 */
package com.zenrenia.locat.data

import com.zenrenia.locat.core.ApiService

import java.text.DateFormat
import java.util.Date

data class MatchMessage(
    private var type: String = MatchMessageType.Text.type,
    var id: String = System.currentTimeMillis().toString(),
    var room: String = "",
    var user: User = User(),
    var text: String = "",
    var open: Boolean = false,
    var createdAt: Date = Date()
) : LocatData() {
    val time: String
        get() = DateFormat.getTimeInstance(DateFormat.SHORT).format(createdAt)

    /**
     * Turns the stored string into a MatchMessageType through the companion's from lookup.
     */
    fun getType(): MatchMessageType = (MatchMessageType.Companion).from(type)

    override fun getViewType(): Int =
        if (getType() === MatchMessageType.Leave || getType() === MatchMessageType.Enter) VIEW_TYPE_MATCH_MESSAGE_SYSTEM else {
            if (user.id == ApiService.me.id) VIEW_TYPE_MATCH_MESSAGE_ME else if (open) VIEW_TYPE_MATCH_MESSAGE_OTHER_OPEN else VIEW_TYPE_MATCH_MESSAGE_OTHER
        }

    // The user is not part of equality or the hash.
    override fun equals(other: Any?): Boolean =
        other is MatchMessage && other.id == this.id && other.type == this.type && other.room == this.room && other.text == this.text && other.open == this.open && other.createdAt == this.createdAt

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + room.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + open.hashCode()
        return 31 * result + createdAt.hashCode()
    }

    /**
     * Only the text goes into the map; id, room, user, type and time are left out.
     */
    fun toParams(): HashMap<String, Any> {
        return hashMapOf<String, Any>("text" to this.text)
    }
}
