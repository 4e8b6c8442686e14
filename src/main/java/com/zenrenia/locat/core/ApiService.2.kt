package com.zenrenia.locat.core

import app.ui.sheet.ReportSheet
import com.zenrenia.locat.data.MatchItem
import com.zenrenia.locat.data.MatchMessage
import com.zenrenia.locat.data.OpenChat
import com.zenrenia.locat.data.Post
import com.zenrenia.locat.data.ProductPrices
import com.zenrenia.locat.data.User
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiService {
    const val BASE_HOST = "api.service.example"
    const val BASE_ENDPOINT = "https://$BASE_HOST/api-date/"
    const val HEADER_KEY_ACCESS_TOKEN = "authorization"
    const val HEADER_KEY_COUNTRY = "country"
    const val HEADER_KEY_LANGUAGE = "language"
    const val HEADER_KEY_LOCATION = "location"
    const val HEADER_KEY_ONESIGNAL = "onesignal"
    const val HEADER_KEY_TIMEZONE = "timezone"
    const val HEADER_KEY_VERSION = "version"

    /**
     * Every assignment persists the uuid and token to PrefService. Callers mutate with apply and
     * then reassign (me = me.apply { ... }) so that this setter runs.
     */
    var me: User = User(accessToken = PrefService.accessToken, uuid = PrefService.uuid)
        set(value) {
            field = value
            PrefService.uuid = value.uuid
            PrefService.accessToken = value.accessToken
        }
    /**
     * The keys "profile" and "message" seed prices from the stored values, and each later
     * assignment writes them back.
     */
    var prices: ProductPrices = ProductPrices(hashMapOf(Pair("profile", PrefService.priceProfile), Pair("message", PrefService.priceMessage)))
        set(value) {
            field = value
            PrefService.priceProfile = value.priceProfile
            PrefService.priceMessage = value.priceMessage
        }
    /**
     * Assignments persist to PrefService; the initial value is read once when the object loads.
     */
    var promotionDelay = PrefService.promotionDelay
        set(value) {
            field = value
            PrefService.promotionDelay = value
        }
    var timestamp = System.currentTimeMillis()

    var pendingRoomId: String? = null
    private val listeners = HashMap<String, ApiStateListener>()
    var openChats = listOf<OpenChat>()

    /**
     * Picks open chats first; otherwise those with a negative timeDifference, smallest first;
     * otherwise all chats, smallest timeDifference first. Null only when openChats is empty. For
     * example, with differences 5, -2 and -9 and none open, the chat at -9 is chosen.
     */
    val nextOpenChat get() = openChats.filter { it.isOpen() }.ifEmpty { openChats.filter { it.timeDifference < 0L }.sortedBy { it.timeDifference } }
        .ifEmpty { openChats.sortedBy { it.timeDifference } }
        .ifEmpty { null }
        ?.first()

    // Observers

    var socketObserver: ApiSocketObserver? = null

    // references

    val gson: Gson = GsonBuilder()
        .setLenient()
        .create()

    /**
     * The interceptor reads PrefService.accessToken on every request, so a token stored through
     * the me setter takes effect without rebuilding the client.
     */
    private val api = Retrofit.Builder()
        .baseUrl(BASE_ENDPOINT)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header(HEADER_KEY_ACCESS_TOKEN, PrefService.accessToken)
                            .build()
                    )
                }
                .build()
        )
        .build()
        .create(ApiInterface::class.java)

    private val socket: Socket = run {
        val socketOptions = IO.Options()
        socketOptions.transports = arrayOf(WebSocket.NAME)
        IO.socket("https://$BASE_HOST/nightly", socketOptions).apply {
            on(Socket.EVENT_CONNECT) {
                // The token is emitted only when one is stored, so a logged-out connect sends
                // nothing.
                if (PrefService.accessToken.isNotEmpty()) {
                    emit(HEADER_KEY_ACCESS_TOKEN, PrefService.accessToken)
                }
            }
            // Every disconnect schedules a reconnect 3 s later, whatever its cause, so the socket
            // keeps retrying for as long as the process lives.
            on(Socket.EVENT_DISCONNECT) {
                // reconnect after a short pause
                GlobalScope.launch(Dispatchers.IO) {
                    delay(3000L)
                    connect()
                }
            }
            on("broadcast") { args ->
                try {
                    val type = object : TypeToken<MatchMessage>() {}.type
                    // The payload must be a JSON string in args[0]. A wrong type or bad JSON is
                    // caught below and that message is dropped.
                    val message: MatchMessage = gson.fromJson(args[0] as String, type)
                    socketObserver?.onBroadcastMessage(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The socket starts connecting the first time ApiService is touched.
     */
    init {
        connectSocket()
    }

    // socket handler

    fun connectSocket() {
        // connect() runs on the IO dispatcher to keep it off the calling thread.
        GlobalScope.launch (Dispatchers.IO) {
            socket.connect()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun joinSocketRoom(roomId: String) {
        socket.emit("room", roomId)
    }

    // Api handler

    suspend fun checkName(miniId: String) = withContext(Dispatchers.IO) {
        val response = api.checkName(miniId).detail()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success }
            else -> false
        }
    }

    suspend fun checkPurchaseMessage(purchaseToken: String) = withContext(Dispatchers.IO) {
        val response = api.checkPurchaseMessage(purchaseToken).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                Pair(true, ApiCode.SUCCESS) }
            else -> Pair(false, response.code)
        }
    }

    suspend fun checkPurchaseProfile(purchaseToken: String) = withContext(Dispatchers.IO) {
        val response = api.checkPurchaseProfile(purchaseToken).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                // Reassigning me runs the setter so that the promoted state persists.
                me = me.apply { isPromoted = true }
                Pair(true, ApiCode.SUCCESS) }
            else -> Pair(false, response.code)
        }
    }

    suspend fun contact(uuid: String) = withContext(Dispatchers.IO) {
        val response = api.contact(uuid).detail()
        response.code
    }

    suspend fun createMessage(roomId: String, message: MatchMessage) = withContext(Dispatchers.IO) {
        val response = api.createMessage(roomId, message).detail()
        when (response.code) {
            ApiCode.SUCCESS -> { Pair(response.success, ApiCode.SUCCESS)
            }
            else -> { Pair(MatchMessage(), response.code)
            }
        }
    }

    suspend fun createPost(media: String, caption: String) = withContext(Dispatchers.IO) {
        val response = api.createPost(media, caption).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                // mediaCount is changed only after the server confirms the post; deletePost below
                // mirrors this.
                me = me.apply { mediaCount++ }
                Pair(true, ApiCode.SUCCESS) }
            else -> Pair(false, response.code)
        }
    }

    suspend fun deletePost(postId: String) = withContext(Dispatchers.IO) {
        val response = api.deletePost(postId).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                me = me.apply { mediaCount-- }
                ApiCode.SUCCESS }
            else -> response.code
        }
    }

    /**
     * Pages backwards from the timestamp in pages of 20, appending each page to items and
     * recursing with the last item's timestamp. For example, 45 messages take three calls (20, 20,
     * 5), and the short final page ends the loop. An error on any page returns the messages
     * gathered so far together with that error code.
     */
    suspend fun getAllMessages(timestamp: String, roomId: String = "", items: MutableList<MatchMessage> = mutableListOf()): Pair<MutableList<MatchMessage>, ApiCode> = withContext(Dispatchers.IO) {
        val response = api.getAllMessages(me!!.uuid, roomId, timestamp).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { items.addAll(response.success)
                // If nothing has been collected, there is no timestamp to continue from, so it
                // stops here.
                val nextTimestamp = items.lastOrNull()?.timestamp ?: return@withContext Pair(items, ApiCode.SUCCESS)
                // A page shorter than 20 is treated as the last one.
                if (response.success.size < 20) {
                    return@withContext Pair(items, ApiCode.SUCCESS)
                }
                return@withContext getAllMessages(nextTimestamp, roomId, items)
            }
            else -> { Pair(items, response.code)
            }
        }
    }

    /**
     * The second value is me.invalidateCount at return time, on failure as well as success.
     */
    suspend fun getMatches(timestamp: Int = 0): Triple<List<MatchItem>, Int?, ApiCode> = withContext(Dispatchers.IO) {
        val response = api.getMatches(me!!.uuid, timestamp).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                Triple(first = response.success, second = me?.invalidateCount, third = ApiCode.SUCCESS)
            }
            else -> Triple(first = emptyList(), second = me?.invalidateCount, third = response.code)
        }
    }

    suspend fun getMessages(roomId: String, timestamp: String = ""): List<MatchMessage> = withContext(Dispatchers.IO) {
        val response = api.getMessages(me!!.uuid, roomId, timestamp).detail()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
            }
            else -> { emptyList()
            }
        }
    }

    suspend fun getPosts(timestamp: Int = 0): Triple<List<Post>, Int?, ApiCode> = withContext(Dispatchers.IO) {
        val response = api.getPosts(me!!.uuid, timestamp).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                Triple(first = response.success, second = null, third = ApiCode.SUCCESS)
            }
            else -> Triple(first = emptyList(), second = null, third = response.code)
        }
    }

    suspend fun getPostLikes(postId: String, timestamp: Int = 0): Triple<List<User>, Int?, ApiCode> = withContext(Dispatchers.IO) {
        val response = api.getPostLikes(me!!.uuid, postId, timestamp).detail()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                Triple(first = response.success, second = null, third = ApiCode.SUCCESS)
            }
            else -> Triple(first = emptyList(), second = null, third = response.code)
        }
    }

    suspend fun getRooms(timestamp: Int = 0): Triple<List<MatchItem>, Int?, ApiCode> = withContext(Dispatchers.IO) {
        val response = api.getRooms(me!!.uuid, timestamp).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                Triple(first = response.success, second = null, third = ApiCode.SUCCESS)
            }
            else -> Triple(first = emptyList(), second = null, third = response.code)
        }
    }

    suspend fun getSession() = withContext(Dispatchers.IO) {
        val response = api.getSession(me!!.uuid).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                ApiCode.SUCCESS }
            else -> response.code
        }
    }

    suspend fun getUserPosts(uuid: String, timestamp: Int = 0): Triple<List<Post>, Int?, ApiCode> = withContext(Dispatchers.IO) {
        val response = api.getUserPosts(me!!.uuid, uuid, timestamp).detail()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                Triple(first = response.success, second = null, third = ApiCode.SUCCESS)
            }
            else -> Triple(first = emptyList(), second = null, third = response.code)
        }
    }

    suspend fun handleBody(response: ApiResponse, handle: Boolean = false) = withContext(Dispatchers.IO) {
        // Listeners are told only when the caller asks (handle) and the server sent a non-empty
        // message.
        if (handle && !response.message.isNullOrEmpty()) {
            listeners.values.forEach {
                it.onShowMessage(response.getNotifyMessage())
            }
        }
        response
    }

    suspend fun handleMatch(uuid: String) = withContext(Dispatchers.IO) {
        try {
            // The count is lowered before the request is sent and stays lowered even if the
            // request fails or throws.
            this@ApiService.me?.invalidateCount = (this@ApiService.me?.invalidateCount ?: 0) - 1
            val response = api.handleMatch(me!!.uuid, uuid).detail()
            when (response.code) {
                ApiCode.SUCCESS -> ApiCode.SUCCESS
                else -> response.code
            }
        } catch (e: Exception) {
            // Any exception, including network errors, is reported as CANCEL rather than rethrown.
            ApiCode.CANCEL
        }
    }

    suspend fun joinOpenChat() = withContext(Dispatchers.IO) {
        val response = api.joinOpenChat(me!!.uuid).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                Pair(response.success, ApiCode.SUCCESS) }
            else -> Pair(MatchItem(), response.code)
        }
    }

    suspend fun leaveRoom(roomId: String) = withContext(Dispatchers.IO) {
        val response = api.leaveRoom(me!!.uuid, roomId).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                response.code }
            else -> { ApiCode.NO_INTERNET
            }
        }
    }

    suspend fun likePost(postId: String) = withContext(Dispatchers.IO) {
        val response = api.likePost(me!!.uuid, postId).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                Pair(response.success, ApiCode.SUCCESS) }
            else -> { Pair(Post(), response.code)
            }
        }
    }

    suspend fun login(loginToken: String, playerId: String) = withContext(Dispatchers.IO) {
        val response = api.login(loginToken, playerId).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                ApiCode.SUCCESS }
            else -> { me = User()
                response.code
            }
        }
    }

    suspend fun logout(): Unit = withContext(Dispatchers.IO) {
        // me is reset only after the logout call returns. If the call throws, the exception is
        // swallowed and the current user and token are kept.
        try {
            api.logout(me!!.uuid).detail()
            me = User()
            // The socket reconnects so that it no longer holds the old session.
            connectSocket()
        } catch (e: Exception) {
        }
    }

    suspend fun purchaseMessage(roomId: String, purchaseToken: String) = withContext(Dispatchers.IO) {
        val response = api.purchaseMessage(me!!.uuid, roomId, purchaseToken).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                Pair(true, ApiCode.SUCCESS) }
            else -> { Pair(false, response.code)
            }
        }
    }

    suspend fun purchaseProfile(purchaseToken: String) = withContext(Dispatchers.IO) {
        val response = api.purchaseProfile(me!!.uuid, purchaseToken).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                Pair(true, ApiCode.SUCCESS) }
            else -> { Pair(false, response.code)
            }
        }
    }

    suspend fun register() = withContext(Dispatchers.IO) {
        val response = api.register().detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success }
            else -> { }
        }
        response.code
    }

    /**
     * A second listener under the same key replaces the first.
     */
    fun registerListener(key: String, listener: ApiStateListener) {
        listeners[key] = listener
    }

    suspend fun unregister(): Unit = withContext(Dispatchers.IO) {
        // As in logout, the local user is cleared only after the request returns; a thrown error
        // leaves me unchanged.
        try {
            api.unregister(me!!.uuid).detail()
            me = User()
        } catch (e: Exception) {
        }
    }

    fun unregisterListener(key: String) {
        listeners.remove(key)
    }

    suspend fun updateUser() = withContext(Dispatchers.IO) {
        val response = api.updateUser(me!!).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success }
            else -> { }
        }
        response.code
    }

    suspend fun updateUserMobile(mobileToken: String, purchaseToken: String) = withContext(Dispatchers.IO) {
        val response = api.updateUserMobile(me!!.uuid, mobileToken, purchaseToken).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success
                // The result of updateUser is ignored; the caller gets the code from
                // updateUserMobile.
                updateUser() }
            else -> { }
        }
        response.code
    }

    suspend fun updateUserOptions() = withContext(Dispatchers.IO) {
        val response = api.updateUserOptions(me!!.uuid, me!!.options).detail()
        response.code
    }

    suspend fun updateUserReport(target: User, reportType: ReportSheet.ReportType, message: String = "") = withContext(Dispatchers.IO) {
        val response = api.updateUserReport(me!!.uuid, target.uuid, ReportMessage(reportType, message)).detail()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success }
            else -> true
        }

        response.code
    }

    suspend fun verifyIAP(source: String, type: String, purchaseToken: String) = withContext(Dispatchers.IO) {
        // Only these two suffixes are stripped, "_promotion" before "_message". For example,
        // "gold_promotion" becomes "gold", and "gold_message_promotion" also becomes "gold".
        val productId = type.removeSuffix("_promotion").removeSuffix("_message")
        val response = api.verifyIAP(productId, source, purchaseToken).detailSwitch()
        when (response.code) {
            ApiCode.SUCCESS -> { response.success }
            else -> Pair(false, response.code)
        }
        response.code
    }
}
