/*
 * Holds the matches screen and one match's chat as LiveData, fed by ApiService calls and a Realm
 * cache of messages. Rooms and requests share one list and one paging cursor: fetchRooms or
 * fetchMatches fill it page by page, while onAcceptMatch and unmatch remove single items and
 * recompute the empty flag. Chat messages come from Realm first, then grow through pollingMessages
 * or fetchAllMessages, which ask for messages after the last held id and store them in Realm
 * before appending. apiCode also acts as a busy flag that stops list loads from overlapping.
 */
package com.zenrenia.locat.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MatchViewModel : ViewModel() {

    /**
     * Mixes Visitors, Request and Room items; which kind the empty flag counts depends on the
     * method that last set it.
     */
    private val matches = MutableLiveData<List<MatchItem>>(listOf())
    private val messages = MutableLiveData<List<MatchMessage>>(listOf())
    private val attached = MutableLiveData(false)
    private val apiCode = MutableLiveData(ApiCode.INITIAL)

    private val empty = MutableLiveData(false)

    /**
     * Shared by fetchRooms and fetchMatches: 0 means the first page and clears the list, and
     * passing refresh resets it to 0.
     */
    private var cursor = 0

    private fun getRealm(): Realm {
        return Realm.getDefaultInstance()
    }

    /**
     * The filter keeps only Visitors and the other Request items, so Room items are dropped too.
     * Example: [Visitors, Request a, Request b] and accepting a gives [Visitors, Request b] with
     * empty false; accepting b next sets empty true.
     */
    fun onAcceptMatch(match: MatchItem) {
        val list = matches.value?.filter {
            it.type == MatchItemType.Visitors || (it.type == MatchItemType.Request && it.id != match.id)
        } ?: listOf()
        val count = list.count { it.type == MatchItemType.Request }
        empty.value = count == 0
        matches.value = list
    }

    fun loadMessagesFromDB(match: MatchItem) {
        viewModelScope.launch(Dispatchers.Main) {
            val list = arrayListOf<MatchMessage>()
            // Reads the room's messages in createdAt order, parses each stored user JSON with the
            // shared Gson, and replaces any list held, so later polls append after its last id.
            getRealm().executeTransaction {
                val objects = it.where(MatchMessageObject::class.java).equalTo("room", match.id)
                    .sort("createdAt", Sort.ASCENDING).findAll()
                    .map { messageObject ->
                        val user: User = ApiService.gson.fromJson<User>(messageObject.user, object : TypeToken<User>() {}.type)
                        MatchMessage(
                            messageObject.type,
                            messageObject.id,
                            messageObject.room,
                            user,
                            messageObject.text,
                            messageObject.open,
                            messageObject.createdAt
                        )
                    }
                list.addAll(objects)
                messages.value = list
            }
            // Flips to true once, after the first load from Realm, so observers know the cached
            // history is in place.
            if (attached.value == false) {
                attached.value = true
            }
        }
    }

    fun pollingMessages(match: MatchItem) {
        viewModelScope.launch(Dispatchers.Main) {
            // Works on a copy so the held list is not changed before the new value is set.
            val value = messages.value?.toMutableList() ?: mutableListOf()
            val lastMessage = value.lastOrNull()
            val lastId = lastMessage?.id ?: ""
            val list = ApiService.getMessages(match.id, lastId)
            if (list.isNotEmpty()) {
                getRealm().executeTransaction {
                    for (message in list) {
                        // New messages are stored in Realm before being appended in memory, so a
                        // later loadMessagesFromDB also shows them. Stored once per id: two polls
                        // running together (send and socket) fetch the same message.
                        it.where(MatchMessageObject::class.java).equalTo("id", message.id).findAll().deleteAllFromRealm()
                        it.copyToRealm(MatchMessageObject().copyToObject(message))
                    }
                }
                value.addAll(list)
                messages.value = value
            }
        }
    }

    fun fetchAllMessages(match: MatchItem) {
        apiCode.value = ApiCode.REQUEST
        viewModelScope.launch(Dispatchers.Main) {
            val value = messages.value?.toMutableList() ?: mutableListOf()
            val lastMessage = value.lastOrNull()
            val latestId = lastMessage?.id ?: ""
            // Unlike pollingMessages, this marks apiCode as REQUEST first and sets the returned
            // code after, even when no message came back.
            val (list, code) = ApiService.getAllMessages(match.id, latestId, mutableListOf())
            if (list.isNotEmpty()) {
                getRealm().executeTransaction {
                    for (message in list) {
                        it.where(MatchMessageObject::class.java).equalTo("id", message.id).findAll().deleteAllFromRealm()
                        it.copyToRealm(MatchMessageObject().copyToObject(message))
                    }
                }
                value.addAll(list)
                messages.value = value
            }
            apiCode.value = code
        }
    }

    fun createMessage(match: MatchItem, message: MatchMessage) {
        viewModelScope.launch(Dispatchers.Main) {
            val (msg, code) = ApiService.createMessage(match.id, message)
            // Polls only on success with a returned message, so the sent message arrives through
            // the same path as the others and is stored in Realm instead of being appended
            // directly.
            if (code == ApiCode.SUCCESS && msg != null) {
                pollingMessages(match)
            }
        }
    }

    fun fetchRooms(refresh: Boolean = false) {
        // Returns while any request is marked in apiCode, including one started by
        // fetchAllMessages or unmatch, so pages are not requested twice at once.
        if (apiCode.value == ApiCode.REQUEST) {
            return
        }
        if (refresh) {
            cursor = 0
        }
        apiCode.value = ApiCode.REQUEST
        viewModelScope.launch(Dispatchers.Main) {
            // A cursor of -1 means there is nothing more to load
            if (cursor == -1) {
                apiCode.value = ApiCode.SUCCESS
                return@launch
            }
            val (list, next, code) = ApiService.getRooms(cursor)
            // Page 0 starts a fresh list and later pages append. Example: cursor 0 returns 20
            // rooms with next 20, the next call appends its page, and a next of -1 makes the
            // following call only set SUCCESS.
            val items = if (cursor == 0) arrayListOf<MatchItem>() else matches.value?.toMutableList()
                ?: arrayListOf<MatchItem>()
            items.addAll(list)
            // Room items decide the empty flag here; fetchMatches counts Request items instead.
            val count = items.count { it.type == MatchItemType.Room }
            empty.value = count == 0
            matches.value = items
            cursor = next
            apiCode.value = code
        }
    }

    /**
     * Same paging and busy check as fetchRooms, but fed by getMatches.
     */
    fun fetchMatches(refresh: Boolean = false) {
        if (apiCode.value == ApiCode.REQUEST) {
            return
        }
        if (refresh) {
            cursor = 0
        }
        apiCode.value = ApiCode.REQUEST
        viewModelScope.launch(Dispatchers.Main) {
            // A cursor of -1 means there is nothing more to load
            if (cursor == -1) {
                apiCode.value = ApiCode.SUCCESS
                return@launch
            }
            val (list, next, code) = ApiService.getMatches(cursor)
            val items = if (cursor == 0) arrayListOf<MatchItem>() else matches.value?.toMutableList()
                ?: arrayListOf<MatchItem>()
            items.addAll(list)
            val count = items.count { it.type == MatchItemType.Request }
            empty.value = count == 0
            matches.value = items
            cursor = next
            apiCode.value = code
        }
    }

    fun unmatch(match: MatchItem) {
        apiCode.value = ApiCode.REQUEST
        viewModelScope.launch(Dispatchers.Main) {
            val code = ApiService.leaveRoom(match.id)
            // Only the left item goes: visitors and the other requests or rooms stay.
            val list = matches.value?.filter {
                it.type == MatchItemType.Visitors || it.id != match.id
            } ?: listOf()
            // On failure the list and empty flag stay as they were and only apiCode reports the
            // code; on success the room's stored messages are deleted from Realm.
            if (code == ApiCode.SUCCESS) {
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    val roomMessages = realm.where(MatchMessageObject::class.java).equalTo("room", match.id).findAll()
                    roomMessages.deleteAllFromRealm()
                }
                realm.close()
                // Counted among the left item's kind: requests for a request, rooms for a room.
                val count = list.count { it.type == match.type }
                empty.value = count == 0
                matches.value = list
            }
            apiCode.value = code
        }
    }

    /**
     * Each getter hands out the read-only LiveData type, so only this class sets values.
     */
    fun attachedLiveData(): LiveData<Boolean> {
        return attached
    }

    fun messagesLiveData(): LiveData<List<MatchMessage>> {
        return messages
    }

    fun matchesLiveData(): LiveData<List<MatchItem>> {
        return matches
    }

    fun apiCodeLiveData(): LiveData<ApiCode> {
        return apiCode
    }

    fun emptyLiveData(): LiveData<Boolean> {
        return empty
    }
}
