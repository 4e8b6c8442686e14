package com.zenrenia.locat.core;

import java.util.HashMap;

import o.p.c;

import r.l0.a;
import r.l0.b;
import r.l0.e_2;
import r.l0.f;
import r.l0.m_2;
import r.l0.n_2;
import r.l0.q_2;
import r.l0.r_2;

/**
 * Every call returns an ApiResponse through the continuation argument. Path placeholders in braces
 * must match the name given on the parameter that fills them.
 */
public interface ApiInterface {
    @e_2
    @m_2("auth")
    Object login(@r.l0.c("mobile") String mobile, @r.l0.c("idToken") String idToken, c<? super ApiResponse> continuation);

    /**
     * This shares the "auth" path with login and differs only by annotation.
     */
    @b("auth")
    Object logout(c<? super ApiResponse> continuation);

    @f("user/session")
    Object session(c<? super ApiResponse> continuation);

    @f("user/check/name")
    Object checkName(@r_2("name") String name, c<? super ApiResponse> continuation);

    @m_2("user")
    Object register(@a HashMap<String, Object> body, c<? super ApiResponse> continuation);

    @b("user")
    Object unregister(c<? super ApiResponse> continuation);

    @n_2("user/profile")
    Object updateUserProfile(@a HashMap<String, Object> body, c<? super ApiResponse> continuation);

    @e_2
    @n_2("user/report")
    Object updateUserReport(@r.l0.c("user") String userId, @r.l0.c("type") int type, @r.l0.c("text") String text,
            c<? super ApiResponse> continuation);

    /**
     * List calls page by an int cursor passed as a query value.
     */
    @f("post")
    Object getPosts(@r_2("cursor") int cursor, c<? super ApiResponse> continuation);

    @m_2("post")
    Object createPost(@a HashMap<String, Object> body, c<? super ApiResponse> continuation);

    @f("post/{userId}")
    Object getUserPosts(@q_2("userId") String userId, @r_2("cursor") int cursor, c<? super ApiResponse> continuation);

    @f("post/like/{postId}")
    Object getPostLikes(@q_2("postId") String postId, @r_2("cursor") int cursor, c<? super ApiResponse> continuation);

    @n_2("post/like/{postId}")
    Object likePost(@q_2("postId") String postId, c<? super ApiResponse> continuation);

    @b("post/{postId}")
    Object deletePost(@q_2("postId") String postId, c<? super ApiResponse> continuation);

    @f("match/room")
    Object getRooms(@r_2("cursor") int cursor, c<? super ApiResponse> continuation);

    @f("match/open")
    Object joinOpenChat(c<? super ApiResponse> continuation);

    /**
     * Here the paging value is a String "message" rather than an int cursor.
     */
    @f("match/{roomId}")
    Object getMessages(@q_2("roomId") String roomId, @r_2("message") String message, c<? super ApiResponse> continuation);

    /**
     * "match/{roomId}" serves four methods that differ only by annotation: getMessages,
     * createMessage, handleMatch and leaveRoom.
     */
    @m_2("match/{roomId}")
    Object createMessage(@q_2("roomId") String roomId, @a HashMap<String, Object> body, c<? super ApiResponse> continuation);

    @n_2("match/{roomId}")
    Object handleMatch(@q_2("roomId") String roomId, c<? super ApiResponse> continuation);

    @f("match")
    Object getMatches(@r_2("cursor") int cursor, c<? super ApiResponse> continuation);

    @b("match/{roomId}")
    Object leaveRoom(@q_2("roomId") String roomId, c<? super ApiResponse> continuation);

    /**
     * Each purchase path pairs a purchase call with a check call on the same path under a
     * different annotation.
     */
    @n_2("purchase/profile/{userId}")
    Object purchaseProfile(@q_2("userId") String userId, c<? super ApiResponse> continuation);

    @f("purchase/profile/{userId}")
    Object checkPurchaseProfile(@q_2("userId") String userId, c<? super ApiResponse> continuation);

    @n_2("purchase/message/{userId}")
    Object purchaseMessage(@q_2("userId") String userId, @a HashMap<String, Object> body, c<? super ApiResponse> continuation);

    @f("purchase/message/{userId}")
    Object checkPurchaseMessage(@q_2("userId") String userId, c<? super ApiResponse> continuation);

    @m_2("purchase/verify/android")
    Object verifyIAP(@a HashMap<String, Object> body, c<? super ApiResponse> continuation);

    @e_2
    @m_2("contact")
    Object contact(@r.l0.c("text") String text, c<? super ApiResponse> continuation);
}
