/*
 * ApiService is a single shared object that holds the signed-in user's session state (user,
 * prices, promotion delay, open chats), keeps parts of it in PrefService, and wraps a Retrofit API
 * and a Socket.IO socket. Each suspend method calls one endpoint and passes the body through
 * handleBody, which resets the user and notifies listeners on INCORRECT_TOKEN. Any thrown
 * exception becomes ApiCode.NETWORK. On SUCCESS the loosely typed result is re-serialized with
 * Gson, and each needed field is parsed in its own try, so one bad field leaves the others intact.
 * Session calls refresh state and then connect or reconnect the socket, which sends the stored
 * token on connect.
 */
package com.zenrenia.locat.core

import app.ui.sheet.ReportSheet
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zenrenia.locat.data.MatchItem
import com.zenrenia.locat.data.MatchItemType
import com.zenrenia.locat.data.MatchMessage
import com.zenrenia.locat.data.OpenChat
import com.zenrenia.locat.data.Post
import com.zenrenia.locat.data.ProductPrices
import com.zenrenia.locat.data.User
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Property initializers run top to bottom and then init runs, so the first access to ApiService
 * builds the HTTP client and the socket and starts a connection.
 */
object ApiService {
    const val BASE_HOST = "api.service.example"
    /**
     * Default Retrofit base URL, used only when the "locat.api.endpoint" system property is not
     * set; Retrofit needs the trailing slash to resolve relative paths.
     */
    const val BASE_ENDPOINT = "https://$BASE_HOST/api-date/"
    const val HEADER_KEY_ACCESS_TOKEN = "authorization"
    const val HEADER_KEY_COUNTRY = "country"
    const val HEADER_KEY_LANGUAGE = "language"
    const val HEADER_KEY_LOCATION = "location"
    const val HEADER_KEY_ONESIGNAL = "onesignal"
    const val HEADER_KEY_TIMEZONE = "timezone"
    const val HEADER_KEY_VERSION = "version"

    /**
     * Starts from the stored token and uuid. The setter writes the new value's uuid and token back
     * to PrefService, so every reassignment, including the User() resets in handleBody, logout and
     * unregister, replaces the token that the request interceptor and the socket read. Changing a
     * property of me in place does not run this setter.
     */
    var me: User = User(accessToken = PrefService.accessToken, uuid = PrefService.uuid)
        set(value) {
            field = value
            PrefService.uuid = value.uuid
            PrefService.accessToken = value.accessToken
        }
    /**
     * Seeded from the two stored prices under the keys "profile" and "message"; the setter stores
     * both back whenever the session calls assign a newly parsed value.
     */
    var prices: ProductPrices = ProductPrices(hashMapOf(Pair("profile", PrefService.priceProfile), Pair("message", PrefService.priceMessage)))
        set(value) {
            field = value
            PrefService.priceProfile = value.getPriceProfile()
            PrefService.priceMessage = value.getPriceMessage()
        }
    /**
     * Persisted on every assignment; the session calls set it from the server, falling back to 2
     * when the field is missing or unparsable.
     */
    var promotionDelay = PrefService.promotionDelay
        set(value) {
            field = value
            PrefService.promotionDelay = value
        }
    var timestamp = System.currentTimeMillis()

    var pendingRoomId: String? = null
    /**
     * Keyed by caller-chosen strings, so registering under an existing key replaces the earlier
     * listener instead of adding a second one.
     */
    private val listeners = HashMap<String, ApiStateListener>()
    var openChats = listOf<OpenChat>()

    /**
     * Returns the first open chat in list order. If none is open, it takes the chat with the most
     * negative timeDifference; if none is negative, the smallest timeDifference overall; if the
     * list is empty, null. Example: with none open and differences [-5, -20, 30], the negatives
     * sort to [-20, -5] and the -20 chat is chosen; with [10, 30] the 10 chat is chosen.
     */
    val nextOpenChat get() = openChats.filter { it.isOpen }.ifEmpty { openChats.filter { it.timeDifference < 0L }.sortedBy { it.timeDifference } }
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
     * The base URL can be overridden by a system property. The second interceptor reads
     * PrefService.accessToken on every request, so a token stored by the me setter applies to the
     * next call without rebuilding the client, and header() replaces any value already set.
     */
    val api: ApiInterface = Retrofit.Builder()
        .baseUrl(System.getProperty("locat.api.endpoint", BASE_ENDPOINT))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(ApiClientInterceptor)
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

    /**
     * The socket uses the WebSocket transport only, and its URL can be overridden by the
     * "locat.socket.url" system property.
     */
    val socket: Socket = run {
        val socketOptions = IO.Options()
        socketOptions.transports = arrayOf(WebSocket.NAME)
        IO.socket(System.getProperty("locat.socket.url", "https://$BASE_HOST/nightly"), socketOptions).apply {
            // Each connect, including reconnects, sends the stored token as an "authorization"
            // event, but only when one is stored. A socket that connected before login therefore
            // has to reconnect to send the token.
            on(Socket.EVENT_CONNECT) {
                if (PrefService.accessToken.isNotEmpty()) {
                    emit(HEADER_KEY_ACCESS_TOKEN, PrefService.accessToken)
                }
            }
            // This handler runs on every disconnect, including the explicit disconnect() in
            // reconnectSocket, and schedules a connect three seconds later on the IO dispatcher.
            on(Socket.EVENT_DISCONNECT) {
                // reconnect after a short pause
                GlobalScope.launch(Dispatchers.IO) {
                    delay(3000L)
                    connect()
                }
            }
            // The first argument is cast to a JSON string and parsed as a MatchMessage. A wrong
            // argument type or bad JSON is printed and the message is dropped, and with no
            // socketObserver set the message is ignored.
            on("broadcast") { args ->
                try {
                    val type = object : TypeToken<MatchMessage>() {}.type
                    val message: MatchMessage = gson.fromJson(args[0] as String, type)
                    socketObserver?.onBroadcastMessage(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Runs after every property above has been initialized, so socket is already built here.
     */
    init {
        connectSocket()
    }

    // socket handler

    fun connectSocket() {
        // Launched on the IO dispatcher so that callers, including the object's own initializer,
        // return without waiting for the connect call.
        GlobalScope.launch (Dispatchers.IO) {
            socket.connect()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun joinSocketRoom(roomId: String) {
        // Emits the "room" event with the id as its only argument; no check is made here that the
        // socket is connected.
        socket.emit("room", roomId)
    }

    /**
     * Only login passes silent = true. Otherwise an INCORRECT_TOKEN code first resets me, which
     * also overwrites the stored token, and then notifies every listener on the main dispatcher.
     * The body is returned unchanged, so callers still see INCORRECT_TOKEN and act on it.
     */
    suspend fun handleBody(body: ApiResponse, silent: Boolean = false): ApiResponse {
        if (!silent && body.code == ApiCode.INCORRECT_TOKEN) {
            me = User()
            GlobalScope.launch(Dispatchers.Main) {
                for (l in listeners) l.value.onReceiveIncorrectToken()
            }
        }
        return body
    }

    /**
     * The whole result is parsed twice, once as User and once as ProductPrices, so both read their
     * fields from the same top-level object. A missing field serializes to "null", which Gson
     * parses back to null, so a missing openChat gives an empty list and a missing lastOrderId an
     * empty string.
     */
    suspend fun getSession(): ApiCode {
        val response = try {
            ApiService.handleBody(ApiService.api.session())
        } catch (error: Exception) {
            ApiResponse(code = ApiCode.NETWORK)
        }

        if (response.code == ApiCode.SUCCESS) {
            val user: User? = try {
                ApiService.gson.fromJson(ApiService.gson.toJson(response.result), object: TypeToken<User>() {}.type)
            } catch (error: Exception) {
                error.printStackTrace()
                null
            }
            if (user != null) {
                ApiService.me = user
            }

            val prices: ProductPrices? = try {
                ApiService.gson.fromJson(ApiService.gson.toJson(response.result), object: TypeToken<ProductPrices>() {}.type)
            } catch (error: Exception) {
                error.printStackTrace()
                null
            }
            if (prices != null) {
                ApiService.prices = prices
            }

            val openChats: List<OpenChat>? = try {
                (response.result as? Map<*, *>)?.let {
                    ApiService.gson.fromJson<List<OpenChat>>(ApiService.gson.toJson(it["openChat"]), object: TypeToken<List<OpenChat>>() {}.type)
                }
            } catch (error: Exception) {
                error.printStackTrace()
                null
            }
            ApiService.openChats = openChats ?: emptyList()

            val promotionDelay: Double? = try {
                (response.result as? Map<*, *>)?.let {
                    ApiService.gson.fromJson<Double>(ApiService.gson.toJson(it["promotionDelay"]), object: TypeToken<Double>() {}.type)
                }
            } catch (error: Exception) {
                error.printStackTrace()
                null
            }
            // The delay is truncated, not rounded: 2.9 from the server stores 2.
            ApiService.promotionDelay = (promotionDelay ?: 2.0).toLong()

            val lastOrderId: String? = try {
                (response.result as? Map<*, *>)?.let {
                    ApiService.gson.fromJson<String>(ApiService.gson.toJson(it["lastOrderId"]), object: TypeToken<String>() {}.type)
                }
            } catch (error: Exception) {
                error.printStackTrace()
                null
            }
            PrefService.lastOrderId = lastOrderId ?: ""

            // Uses connectSocket, not reconnectSocket, so an already connected socket is not
            // restarted here.
            ApiService.connectSocket()
        }

        return response.code
    }

    /**
     * Passes silent = true, so an INCORRECT_TOKEN reply here does not reset me or notify
     * listeners. Unlike getSession, it does not store lastOrderId.
     */
    suspend fun login(mobile: String, idToken: String): ApiCode {
        val response = try {
            ApiService.handleBody(ApiService.api.login(mobile, idToken), true)
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }
        if (response.code == ApiCode.SUCCESS) {
            // Each run block parses one field in its own try, so a failed User parse still lets
            // prices, open chats and the delay be applied.
            run {
                var user: User? = null
                try {
                    user = ApiService.gson.fromJson(
                        ApiService.gson.toJson(response.result),
                        object : TypeToken<User>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (user != null) {
                    ApiService.me = user
                }
            }
            run {
                var prices: ProductPrices? = null
                try {
                    prices = ApiService.gson.fromJson(
                        ApiService.gson.toJson(response.result),
                        object : TypeToken<ProductPrices>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (prices != null) {
                    ApiService.prices = prices
                }
            }
            run {
                var openChats: List<OpenChat>? = null
                try {
                    if (response.result is Map<*, *>) {
                        openChats = ApiService.gson.fromJson(
                            ApiService.gson.toJson((response.result as Map<*, *>)["openChat"]),
                            object : TypeToken<List<OpenChat>>() {}.type
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ApiService.openChats = openChats ?: emptyList()
            }
            run {
                var promotionDelay: Double? = null
                try {
                    if (response.result is Map<*, *>) {
                        promotionDelay = ApiService.gson.fromJson(
                            ApiService.gson.toJson((response.result as Map<*, *>)["promotionDelay"]),
                            object : TypeToken<Double>() {}.type
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Falls back to a delay of 2 when the server sends none
                ApiService.promotionDelay = (promotionDelay ?: 2.0).toLong()
            }
            // Runs only on SUCCESS, after the session fields above are assigned. A socket already
            // connected without this token reconnects, so that it signs in with it.
            GlobalScope.launch(Dispatchers.IO) { reconnectSocket() }
        }
        return response.code
    }

    /**
     * The local reset happens even when the server call fails, because the exception is only
     * printed.
     */
    suspend fun logout() {
        try {
            ApiService.api.logout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Assigning through the setter also overwrites the stored uuid and token with those of the
        // new User.
        ApiService.me = User()
    }

    /**
     * Sends the current me as parameters, then applies the reply the same way login does, except
     * that an INCORRECT_TOKEN reply here does reset the session.
     */
    suspend fun register(): ApiCode {
        val response = try {
            handleBody(api.register(me.toParams()))
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }

        if (response.code == ApiCode.SUCCESS) {
            try {
                gson.fromJson<User>(gson.toJson(response.result), object : TypeToken<User>() {}.type)
            } catch (e:Exception) {
                e.printStackTrace()
                null
            }?.let {
                me = it
            }

            try {
                gson.fromJson<ProductPrices>(gson.toJson(response.result), object : TypeToken<ProductPrices>() {}.type)
            } catch (e:Exception) {
                e.printStackTrace()
                null
            }?.let {
                prices = it
            }

            // Missing, non-map or unparsable data gives an empty list, so open chats from an
            // earlier session never remain.
            openChats = try {
                (response.result as? Map<*, *>)?.let {
                    gson.fromJson<List<OpenChat>>(gson.toJson(it["openChat"]),
                        object: TypeToken<List<OpenChat>>(){}.type)
                }
            } catch (e:Exception) {
                e.printStackTrace()
                null
            } ?: listOf()

            // Chain: a missing field gives null, null gives 2L; a present 3.5 gives 3L.
            promotionDelay = try {
                (response.result as? Map<*, *>)?.let {
                    gson.fromJson<Double>(gson.toJson(it["promotionDelay"]), object : TypeToken<Double>() {}.type)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }?.toLong() ?: 2L

            // Reconnects only after a successful registration has set me and the values above.
            GlobalScope.launch(Dispatchers.IO) { reconnectSocket() }
        }

        return response.code
    }

    suspend fun unregister() {
        try {
            api.unregister()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Like logout, the local user is cleared whether or not the server call succeeded.
        me = User()
    }

    suspend fun updateUser(): ApiCode {
        val response = try {
            // Only the code is returned; me is not refreshed from the reply.
            handleBody(api.updateUserProfile(me.toUpdateParams()))
        } catch(e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }

        return response.code
    }

    suspend fun updateUserMobile(mobile: String, idToken: String): ApiCode {
        val response = try {
            // The mobile number is sent together with the idToken in one profile update.
            handleBody(api.updateUserProfile(hashMapOf("mobile" to mobile, "idToken" to idToken)))
        } catch(e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }

        if (response.code == ApiCode.SUCCESS) {
            // Changed in place, so the me setter does not run and nothing is written to
            // PrefService here.
            me.mobile = mobile
        }

        return response.code
    }

    suspend fun checkName(name: String): Boolean {
        val response = try {
            ApiService.handleBody(ApiService.api.checkName(name))
        }
        catch (e: Exception) { ApiResponse(ApiCode.NETWORK) }

        // True only when the code is SUCCESS and the result is the Boolean true; a network error,
        // a failed check and a non-Boolean result all give false.
        return if (response.code == ApiCode.SUCCESS) {
            try { response.result as? Boolean } catch (e: Exception) { e.printStackTrace(); null } ?: false
        }
        else { false }
    }

    suspend fun contact(text: String): ApiCode {
        // Only the code is kept; any result body is discarded.
        return try { ApiService.handleBody(ApiService.api.contact(text)) }
        catch (e: Exception) { ApiResponse(ApiCode.NETWORK) }.code
    }

    /**
     * The one-second pause comes between disconnect and connect. Because the disconnect handler
     * also schedules its own connect after three seconds, one call can lead to two connect calls.
     */
    suspend fun reconnectSocket() {
        if (ApiService.socket.connected()) ApiService.socket.disconnect()
        delay(1000)
        ApiService.socket.connect()
    }

    /**
     * Returns the parsed posts, the next cursor and the code; the cursor stays -1 on failure or
     * when "next" is missing or of another type.
     */
    suspend fun getPosts(cursor: Int): Triple<List<Post>, Int, ApiCode> {
        val result = mutableListOf<Post>()
        var next = -1

        val response = try {
            ApiService.handleBody(ApiService.api.getPosts(cursor))
        } catch (error: Exception) {
            ApiResponse(code = ApiCode.NETWORK)
        }

        if (response.code == ApiCode.SUCCESS) {
            val items: Collection<Post>? = try {
                (response.result as? Map<*, *>)?.let {
                    ApiService.gson.fromJson<Collection<Post>>(ApiService.gson.toJson(it["items"]), object : TypeToken<Collection<Post>>() {}.type)
                }
            } catch (error: Exception) {
                error.printStackTrace()
                null
            }
            // An unparsable or missing items field leaves the list empty, while the cursor below
            // is still read separately.
            result.addAll(items ?: emptyList())

            try {
                // The cursor may arrive either as an integer or as a floating-point number
                next = when (val value = (response.result as? Map<*, *>)?.get("next")) {
                    is Int -> value
                    is Double -> value.toInt()
                    else -> -1
                }
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }

        return Triple(result, next, response.code)
    }

    /**
     * Follows the same pattern as getPosts but builds a JSON tree instead of a string. A Double
     * cursor such as 40.0 becomes 40, and anything else becomes -1 through the null fallback.
     */
    suspend fun getUserPosts(userId: String, cursor: Int): Triple<List<Post>, Int, ApiCode> {
        val output = mutableListOf<Post>()

        // Send request
        val response = try {
            handleBody(api.getUserPosts(userId, cursor), false)
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }

        var next = -1
        if (response.code == ApiCode.SUCCESS) {
            try {
                val type = object : TypeToken<Collection<Post>>() {}.type
                val result = response.result as? Map<*, *>
                val posts = if (result != null) gson.fromJson<Collection<Post>>(gson.toJsonTree(result["items"]), type) else null
                if (posts != null) output.addAll(posts)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val result = (response.result as? Map<*, *>)
                next = when (val num = result?.get("next")) {
                    is Double -> num.toInt()
                    is Int -> num
                    else -> null
                } ?: -1
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return Triple(output, next, response.code)
    }

    /**
     * The first value is the server's "promotion" flag, false when missing or unparsable.
     */
    suspend fun createPost(image: String, description: String): Pair<Boolean, ApiCode> {
        val body =
            hashMapOf<String, Any>(
                "image" to image,
                "description" to description)
        // Any failure while sending or handling the body is reported as a network error
        val response = try {
            ApiService.handleBody(ApiService.api.createPost(body))
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }
        var promotion: Boolean? = null
        if (response.code == ApiCode.SUCCESS) {
            try {
                val result = response.result
                promotion = if (result != null && result is Map<*, *>) {
                    val jsonResult = ApiService.gson.toJson(result["promotion"])
                    ApiService.gson.fromJson(jsonResult, object : TypeToken<Boolean>() {}.type)
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var post: Post?
            try {
                val resultJson = ApiService.gson.toJson(response.result)
                // The whole result is also read as a Post; when that succeeds, its createdAt is
                // copied into me.promotedAt in place, without going through the me setter.
                post = ApiService.gson.fromJson(resultJson, object : TypeToken<Post>() {}.type)
            } catch (e: Exception) {
                post = null
                e.printStackTrace()
            }
            post?.run { ApiService.me.promotedAt = post.createdAt }
        }
        return Pair(promotion ?: false, response.code)
    }

    suspend fun deletePost(postId: String): ApiCode {
        // Any failure while sending or handling the body is reported as a network error
        val response = try {
            // Only the code is returned; no local list is changed here.
            ApiService.handleBody(ApiService.api.deletePost(postId))
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }
        return response.code
    }

    /**
     * Returns the post as the server sends it back after the like; it is null on any failure or on
     * a non-SUCCESS code.
     */
    suspend fun likePost(postId: String): Pair<Post?, ApiCode> {
        val response = try {
            ApiService.handleBody(ApiService.api.likePost(postId))
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }
        var post: Post? = null
        if (response.code == ApiCode.SUCCESS) {
            try {
                post = ApiService.gson.fromJson(
                    ApiService.gson.toJson(response.result),
                    object : TypeToken<Post>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return post to response.code
    }

    /**
     * Parses result["items"] as users and reads the cursor like getPosts: Int kept, Double
     * truncated, anything else -1.
     */
    suspend fun getPostLikes(postId: String, cursor: Int): Triple<List<User>, Int, ApiCode> {
    	val results = mutableListOf<User>()
    	var nextCursor = -1
    	val response = try { handleBody(this.api.getPostLikes(postId, cursor)) } catch (ex: Exception) { ApiResponse(ApiCode.NETWORK) }
    	if (response.code == ApiCode.SUCCESS) {
    		results.addAll(try { (response.result as? Map<*, *>)?.let { gson.fromJson<Collection<User>>(gson.toJsonTree(it["items"]), object : TypeToken<Collection<User>>() {}.type) } } catch (ex: Exception) { ex.printStackTrace(); null }.orEmpty())
    		nextCursor = try { when (val next = (response.result as? Map<*, *>)?.get("next")) { is Int -> next; is Double -> next.toInt(); else -> null } } catch (ex: Exception) { ex.printStackTrace(); null } ?: -1
    	}
    	return Triple(results, nextCursor, response.code)
    }

    suspend fun checkPurchaseProfile(userId: String): Pair<Boolean, ApiCode> {
        val response = try {
            ApiService.handleBody(ApiService.api.checkPurchaseProfile(userId))
        }
        catch (e: Exception) { ApiResponse(ApiCode.NETWORK) }

        // True only for SUCCESS with a Boolean true result; the code is returned alongside so
        // callers can tell a network error from a plain false.
        return if (response.code == ApiCode.SUCCESS) Pair(try { response.result as? Boolean }
            catch (e: Exception) { e.printStackTrace(); null } ?: false, response.code)
        else Pair(false, response.code)
    }

    /**
     * Example: {"result": true, "starCount": 12} returns (true, SUCCESS) and sets me.starCount to
     * 12. A missing starCount keeps the current count, and a missing result gives false.
     */
    suspend fun purchaseProfile(userId: String): Pair<Boolean, ApiCode> {
        val response = try {
            handleBody(api.purchaseProfile(userId))
        } catch(e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }

        var result = false
        if (response.code == ApiCode.SUCCESS) {
            result = try {
                (response.result as? Map<*, *>)?.let {
                    gson.fromJson<Boolean>(gson.toJson(it["result"]), object: TypeToken<Boolean>(){}.type)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: false
            // Changed in place on me, so the me setter does not run.
            me.starCount = try {
                (response.result as? Map<*, *>)?.let {
                    gson.fromJson<Int>(gson.toJson(it["starCount"]), object: TypeToken<Int>(){}.type)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: me.starCount
        }

        return Pair(result, response.code)
    }

    suspend fun checkPurchaseMessage(userId: String): Pair<Boolean, ApiCode> {
        val response = try {
            ApiService.handleBody(ApiService.api.checkPurchaseMessage(userId))
        }
        catch (e: Exception) { ApiResponse(ApiCode.NETWORK) }

        // Same rule as checkPurchaseProfile: anything but a Boolean true result gives false.
        return if (response.code == ApiCode.SUCCESS) Pair(try { response.result as? Boolean }
            catch (e: Exception) { e.printStackTrace(); null } ?: false, response.code)
        else Pair(false, response.code)
    }

    /**
     * Sends the text in the request body. The first returned value is the server's "result" flag,
     * false by default, and starCount is applied to me the same way purchaseProfile does it.
     */
    suspend fun purchaseMessage(
            userId: String,
            text: String
    ):Pair<Boolean, ApiCode> {
        val response = try {
            ApiService.handleBody(ApiService.api.purchaseMessage(
                    userId,
                    hashMapOf(
                            "text" to text
                    )
            ))
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }
        var err: Boolean = false
        if (response.code == ApiCode.SUCCESS) {
            run {
                var err1: Boolean? = null
                try {
                    if (response.result is Map<*, *>) {
                        err1=ApiService.gson.fromJson(
                                ApiService.gson.toJson((response.result as Map<*, *>)["result"]),
                                object : TypeToken<Boolean>(){}.type
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (err1 != null) {
                    err =err1
                }
            }
            run {
                var err2: Int? = null
                try {
                    if (response.result is Map<*, *>) {
                        err2=ApiService.gson.fromJson(
                                ApiService.gson.toJson((response.result as Map<*, *>)["starCount"]),
                                object : TypeToken<Int>(){}.type
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Keeps the current star count when the field is missing or unparsable.
                ApiService.me.starCount=err2?: ApiService.me.starCount
            }
        }
        return err to response.code
    }

    /**
     * When the reply has visitors, they are grouped into one Visitors entry placed first, and each
     * item is then tagged Request. Example: 3 visitors and 5 items give 6 entries. The cursor is
     * read as in getPosts.
     */
    suspend fun getMatches(cursor: Int): Triple<List<MatchItem>, Int, ApiCode> {
    	val results = mutableListOf<MatchItem>()
    	var nextCursor = -1
    	val response = try { handleBody(this.api.getMatches(cursor)) } catch (ex: Exception) { ApiResponse(ApiCode.NETWORK) }
    	if (response.code == ApiCode.SUCCESS) {
    		val visitors = try { (response.result as? Map<*, *>)?.let { gson.fromJson<List<User>>(gson.toJsonTree(it["visitors"]), object: TypeToken<List<User>>() {}.type) } } catch (ex: Exception) { ex.printStackTrace(); null }.orEmpty()
    		if (visitors.isNotEmpty()) results.add(MatchItem(type = MatchItemType.Visitors, visitors = visitors))
    		// apply changes the parsed objects in place and returns them, so map only sets each
    		// type and keeps the same objects.
    		results.addAll((try { (response.result as? Map<*, *>)?.let { gson.fromJson<List<MatchItem>>(gson.toJsonTree(it["items"]), object: TypeToken<List<MatchItem>>() {}.type) } } catch (ex: Exception) { ex.printStackTrace(); null }.orEmpty()).map { it.apply { this.type = MatchItemType.Request } })
    		nextCursor = try { when (val next = (response.result as? Map<*, *>)?.get("next")) { is Int -> next; is Double -> next.toInt(); else -> null } } catch (ex: Exception) { ex.printStackTrace(); null } ?: -1
    	}
    	return Triple(results, nextCursor, response.code)
    }

    suspend fun handleMatch(roomId: String): ApiCode {
        // Send request
        val response = try {
            // Only the code is returned.
            handleBody(api.handleMatch(roomId), false)
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }

        return response.code
    }

    suspend fun leaveRoom(roomId: String): ApiCode {
        // Send request
        val response = try {
            // Only the code is returned; nothing is done on the socket.
            handleBody(api.leaveRoom(roomId), false)
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }

        return response.code
    }

    /**
     * Every parsed item is tagged Room before it is returned, so callers can tell rooms from the
     * Request and Visitors entries of getMatches.
     */
    suspend fun getRooms(cursor: Int): Triple<List<MatchItem>, Int, ApiCode> {
        val result = mutableListOf<MatchItem>()
        var next = -1

        val response = try {
            ApiService.handleBody(ApiService.api.getRooms(cursor))
        } catch (error: Exception) {
            ApiResponse(code = ApiCode.NETWORK)
        }

        if (response.code == ApiCode.SUCCESS) {
            val items: List<MatchItem>? = try {
                (response.result as? Map<*, *>)?.let {
                    ApiService.gson.fromJson<List<MatchItem>>(ApiService.gson.toJson(it["items"]), object : TypeToken<List<MatchItem>>() {}.type)
                }
            } catch (error: Exception) {
                error.printStackTrace()
                null
            }
            result.addAll((items ?: emptyList()).map {
                it.apply { this.type = MatchItemType.Room }
            })

            try {
                // The cursor may arrive either as an integer or as a floating-point number
                next = when (val value = (response.result as? Map<*, *>)?.get("next")) {
                    is Int -> value
                    is Double -> value.toInt()
                    else -> -1
                }
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }

        return Triple(result, next, response.code)
    }

    suspend fun joinOpenChat(): Pair<MatchItem?, ApiCode> {
        // Send request
        val response = try {
            // The whole result is parsed as one MatchItem. Unlike getRooms, no type is assigned
            // here.
            handleBody(api.joinOpenChat(), false)
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }

        var item: MatchItem? = null
        if (response.code == ApiCode.SUCCESS) {
            try {
                val type = object : TypeToken<MatchItem>() {}.type
                item = gson.fromJson(gson.toJsonTree(response.result), type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return Pair(item, response.code)
    }

    /**
     * Returns only this page's messages; the next cursor and the code are dropped, so a failure
     * and an empty page both give an empty list.
     */
    suspend fun getMessages(roomId: String, cursor: String): List<MatchMessage> {
    	val results = mutableListOf<MatchMessage>()
    	val response = try { handleBody(this.api.getMessages(roomId, cursor)) } catch (ex: Exception) { ApiResponse(ApiCode.NETWORK) }
    	if (response.code == ApiCode.SUCCESS)
    		results.addAll(try { (response.result as? Map<*, *>)?.let { gson.fromJson<Collection<MatchMessage>>(gson.toJsonTree(it["items"]), object : TypeToken<Collection<MatchMessage>>() {}.type) } } catch (ex: Exception) { ex.printStackTrace(); null }.orEmpty())
    	return results
    }

    /**
     * Appends each page to the list passed in and calls itself with result["next"] until that is
     * missing, not a string or empty. A failed page leaves the cursor empty, so paging stops and
     * returns the messages gathered so far with that page's code. The returned list is the same
     * object that was passed in.
     */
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
        messages.addAll(resultList ?: listOf())
        // Only a string cursor continues paging; a numeric "next" is treated as the end.
        nextCursor = (resultObj as? Map<*, *>)?.let { it["next"] as? String } ?: ""
      }
      // Keep paging until the server returns no next cursor
      return if (nextCursor.isEmpty()) Pair(messages, response.code) else ApiService.getAllMessages(roomId, nextCursor, messages)
    }

    suspend fun createMessage(roomId: String, message: MatchMessage): Pair<MatchMessage?, ApiCode> {
        // Any failure while sending or handling the body is reported as a network error
        val response = try {
            // Sends the message's parameters and returns the message as the server stored it, or
            // null on failure.
            ApiService.handleBody(ApiService.api.createMessage(roomId, message.toParams()))
        } catch (e: Exception) {
            ApiResponse(ApiCode.NETWORK)
        }
        var resultObject: MatchMessage? = null
        if (response.code == ApiCode.SUCCESS) {
            try {
                val resultJson = ApiService.gson.toJson(response.result)
                resultObject =
                    ApiService.gson.fromJson(resultJson, object : TypeToken<MatchMessage>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return Pair(resultObject, response.code)
    }


    suspend fun updateUserOptions() : ApiCode = try {
        // Sends only the option parameters of me; me is not updated from the reply.
        handleBody(api.updateUserProfile(me.toOptionParams())).code

    } catch (e : Exception) {
        ApiCode.NETWORK

    }

    suspend fun updateUserReport(user: User, type : ReportSheet.ReportType, text : String) : ApiCode = try {
        // The report is sent with the user's id and the report type's value.
        handleBody(api.updateUserReport(user.id, type.value, text)).code

    } catch (e : Exception) {
        ApiCode.NETWORK

    }

    /**
     * The result is expected to be the new star count as a Double, which is how Gson reads an
     * untyped JSON number. Example: 15.7 sets 15, and -3.0 is clamped to 0. A non-Double result or
     * any code other than SUCCESS leaves me.starCount unchanged.
     */
    suspend fun verifyIAP(orderId: String, sku: String, purchaseToken: String) : ApiCode {

        val response = try {
            handleBody(api.verifyIAP(hashMapOf(
                "orderId" to orderId,
                "sku" to sku,
                "purchaseToken" to purchaseToken
            )))

        } catch (e : Exception) {
            ApiResponse(ApiCode.NETWORK)

        }

        when(response.code) {
            ApiCode.SUCCESS -> {
                val starCount = try {
                    response.result as? Double

                } catch (e : Exception) {
                    e.printStackTrace()
                    null

                }

                if (starCount != null) {
                    me.starCount = max(starCount.toInt(), 0)
                }
            }
            else -> {}
        }

        return response.code

    }

    fun registerListener(key: String, listener: ApiStateListener) {
        // Replaces any listener already stored under the same key.
        listeners[key] = listener
    }

    fun unregisterListener(key: String) {
        // Does nothing when no listener is stored under the key.
        listeners.remove(key)
    }
}
