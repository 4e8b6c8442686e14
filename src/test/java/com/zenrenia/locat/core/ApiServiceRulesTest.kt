/*
 * Checks the rules the app's jobs rely on by calling ApiService directly against the test backend,
 * with no screens involved. A helper signs users in by putting their token into PrefService and
 * opening a session, so every later ApiService call acts as the last user signed in. The tests
 * cover star spending and refusal, a message request becoming a room, socket broadcasts, paging of
 * posts, a repeated in-app order, name checks, token clearing and a failed photo upload.
 */
package com.zenrenia.locat.core

import android.net.Uri
import com.zenrenia.locat.data.MatchItemType
import com.zenrenia.locat.data.MatchMessage
import com.zenrenia.locat.testing.Backend
import com.zenrenia.locat.testing.Screens
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the jobs rest on, through ApiService against the backend replacement: stars, requests, rooms, paging, orders. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceRulesTest {
    companion object {
        /**
         * Started once for the class in start and shared by every test.
         */
        lateinit var backend: Backend

        @BeforeClass @JvmStatic
        fun start() {
            backend = Backend.get()
        }
    }

    /**
     * Maps a mobile to its access token and user id joined by one space, so a repeated signIn
     * reuses the same user instead of creating a new one.
     */
    private val tokens = HashMap<String, String>()

    /** Signs the user in (made in the backend on first use) and answers their id. */
    private fun signIn(mobile: String, name: String, stars: Int): String {
        // A user is created only the first time a mobile is seen, with a star count of stars.
        val user = if (mobile in tokens) null else backend.createUserJson(mobile, name, 0, "1990-01-01", "", stars)
        if (user != null) tokens[mobile] = user["accessToken"].asString + " " + user["id"].asString
        PrefService.accessToken = tokens[mobile]!!.substringBefore(' ')
        // Opening the session makes ApiService.me the signed-in user, which the star assertions
        // read.
        runBlocking { assertEquals(ApiCode.SUCCESS, ApiService.getSession()) }
        return tokens[mobile]!!.substringAfter(' ')
    }

    @Test
    fun starsAreSpentOrRefusedAndARequestBecomesARoomWithBroadcastMessages() = runBlocking {
        val poor = signIn("+821030000001", "Poor", 1)
        val rich = signIn("+821030000002", "Rich", 10)
        // Rich, the last user signed in, buys Poor's profile; 10 stars minus the profile price
        // must remain.
        assertEquals(Pair(true, ApiCode.SUCCESS), ApiService.purchaseProfile(poor))
        assertEquals(10 - ApiService.prices.getPriceProfile(), ApiService.me.starCount)
        assertEquals(Pair(true, ApiCode.SUCCESS), ApiService.purchaseMessage(poor, "hello"))
        assertEquals(Pair(true, ApiCode.SUCCESS), ApiService.checkPurchaseMessage(poor))

        signIn("+821030000001", "Poor", 1)
        // With 1 star, Poor's purchase is refused: the first value is false while the code is
        // still SUCCESS, and the star count stays 1.
        assertEquals(Pair(false, ApiCode.SUCCESS), ApiService.purchaseProfile(rich))
        assertEquals(1, ApiService.me.starCount)
        val (matches, next, _) = ApiService.getMatches(0)
        // A next value of -1 means no further page; the first item is the visitors entry, and
        // exactly one request holds Rich's message.
        assertEquals(-1, next)
        assertEquals(MatchItemType.Visitors, matches[0].type)
        val request = matches.single { it.type == MatchItemType.Request }
        assertEquals("hello", request.lastMessage?.text)
        assertEquals(ApiCode.SUCCESS, ApiService.handleMatch(request.id))
        val room = ApiService.getRooms(0).first.single()
        assertEquals(request.id, room.id)

        var broadcast: MatchMessage? = null
        // The observer is set before reconnecting, so the new socket reports to it.
        ApiService.socketObserver = ApiSocketObserver { broadcast = it }
        ApiService.reconnectSocket()
        Screens.waitFor("the socket") { ApiService.socket.connected() }
        ApiService.joinSocketRoom(room.id)
        // A short pause so the room join is in place before the message is created.
        Thread.sleep(300)
        assertEquals(ApiCode.SUCCESS, ApiService.createMessage(room.id, MatchMessage(text = "hi there")).second)
        Screens.waitFor("the broadcast") { broadcast?.text == "hi there" }
        assertTrue(ApiService.getAllMessages(room.id, "", mutableListOf()).first.any { it.text == "hi there" })
    }

    @Test
    fun postsPageToTheEndAndARepeatedOrderIsRefused() = runBlocking {
        signIn("+821030000003", "Poster", 0)
        // All 21 posts are created, but only the first answers true as the first value.
        repeat(21) { assertEquals(Pair(it == 0, ApiCode.SUCCESS), ApiService.createPost("img$it", "post $it")) }
        val (first, next, _) = ApiService.getPosts(0)
        // Pages hold 20 posts, so 21 posts give 20 and then 1, and the second page ends with -1.
        assertEquals(20, first.size)
        val (rest, end, _) = ApiService.getPosts(next)
        assertEquals(1, rest.size)
        assertEquals(-1, end)

        assertEquals(ApiCode.SUCCESS, ApiService.verifyIAP("GPA.1", "com.zenrenia.dateat.heart15", "token"))
        assertEquals(15, ApiService.me.starCount)
        // Verifying the same order id again is refused with INVALID_IAP and adds no stars, so the
        // count stays 15.
        assertEquals(ApiCode.INVALID_IAP, ApiService.verifyIAP("GPA.1", "com.zenrenia.dateat.heart15", "token"))
        assertEquals(15, ApiService.me.starCount)
        backend.createUser("+821030000004", "Taken", 1, "1990-01-01", "", 0)
        // The stored name is "Taken", so the check must treat "taken" as taken regardless of case.
        assertFalse(ApiService.checkName("taken"))
        assertTrue(ApiService.checkName("Free"))
    }

    @Test
    fun aClearedTokenIsNotReadBackFromStorage() {
        // A value written before clearAll must not come back from storage once clearAll has run.
        PrefService.accessToken = "old-token"
        // time for a background write of the old token to reach storage
        Thread.sleep(500)
        PrefService.clearAll()
        assertEquals("", PrefService.accessToken)
    }

    @Test
    fun anImageThatCannotBeLoadedUploadsNothing() = runBlocking {
        // An image that cannot be read makes the upload answer an empty string.
        assertEquals("", AwsService.uploadUserPhoto("someone", Uri.parse("content://media/external/images/media/404"), AwsService.PhotoType.Image))
    }
}
