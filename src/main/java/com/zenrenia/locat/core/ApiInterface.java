/*
 * Retrofit declaration of the backend's HTTP endpoints: auth, user profile, posts, match rooms and
 * messages, purchases, and contact. Each method takes a Continuation as its last parameter, so
 * callers run it as a suspending call that resumes with an ApiResponse. Paths are relative and
 * resolve against the Retrofit instance's base URL. Form-encoded calls send named fields, while
 * body calls send a HashMap converted by the configured converter.
 */
package com.zenrenia.locat.core;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * FormUrlEncoded sends each Field as a name=value pair in the body; login posts mobile and
     * idToken this way.
     */
    @FormUrlEncoded
    @POST("auth")
    Object login(@retrofit2.http.Field("mobile") String mobile, @retrofit2.http.Field("idToken") String idToken, Continuation<? super ApiResponse> continuation);

    @DELETE("auth")
    Object logout(Continuation<? super ApiResponse> continuation);

    @GET("user/session")
    Object session(Continuation<? super ApiResponse> continuation);

    @GET("user/check/name")
    Object checkName(@Query("name") String name, Continuation<? super ApiResponse> continuation);

    /**
     * The map's keys become the request body; which keys the server expects is decided by the
     * callers.
     */
    @POST("user")
    Object register(@Body HashMap<String, Object> body, Continuation<? super ApiResponse> continuation);

    @DELETE("user")
    Object unregister(Continuation<? super ApiResponse> continuation);

    @PUT("user/profile")
    Object updateUserProfile(@Body HashMap<String, Object> body, Continuation<? super ApiResponse> continuation);

    /**
     * A PUT with form fields user, type and text; the int type is sent as its decimal text.
     */
    @FormUrlEncoded
    @PUT("user/report")
    Object updateUserReport(@retrofit2.http.Field("user") String userId, @retrofit2.http.Field("type") int type, @retrofit2.http.Field("text") String text,
            Continuation<? super ApiResponse> continuation);

    /**
     * Paged lists (posts, user posts, likes, rooms, matches) take an int cursor query parameter to
     * pick the page.
     */
    @GET("post")
    Object getPosts(@Query("cursor") int cursor, Continuation<? super ApiResponse> continuation);

    @POST("post")
    Object createPost(@Body HashMap<String, Object> body, Continuation<? super ApiResponse> continuation);

    /**
     * Path replaces the placeholder with the given id, URL-encoded by Retrofit.
     */
    @GET("post/{userId}")
    Object getUserPosts(@Path("userId") String userId, @Query("cursor") int cursor, Continuation<? super ApiResponse> continuation);

    @GET("post/like/{postId}")
    Object getPostLikes(@Path("postId") String postId, @Query("cursor") int cursor, Continuation<? super ApiResponse> continuation);

    @PUT("post/like/{postId}")
    Object likePost(@Path("postId") String postId, Continuation<? super ApiResponse> continuation);

    @DELETE("post/{postId}")
    Object deletePost(@Path("postId") String postId, Continuation<? super ApiResponse> continuation);

    @GET("match/room")
    Object getRooms(@Query("cursor") int cursor, Continuation<? super ApiResponse> continuation);

    @GET("match/open")
    Object joinOpenChat(Continuation<? super ApiResponse> continuation);

    /**
     * Unlike the other lists, messages take a String message query instead of an int cursor.
     */
    @GET("match/{roomId}")
    Object getMessages(@Path("roomId") String roomId, @Query("message") String message, Continuation<? super ApiResponse> continuation);

    @POST("match/{roomId}")
    Object createMessage(@Path("roomId") String roomId, @Body HashMap<String, Object> body, Continuation<? super ApiResponse> continuation);

    /**
     * getMessages, createMessage, handleMatch and leaveRoom share the match/{roomId} path and
     * differ only by HTTP method.
     */
    @PUT("match/{roomId}")
    Object handleMatch(@Path("roomId") String roomId, Continuation<? super ApiResponse> continuation);

    @GET("match")
    Object getMatches(@Query("cursor") int cursor, Continuation<? super ApiResponse> continuation);

    @DELETE("match/{roomId}")
    Object leaveRoom(@Path("roomId") String roomId, Continuation<? super ApiResponse> continuation);

    /**
     * Each purchase kind has a PUT that buys and a GET on the same path that checks.
     */
    @PUT("purchase/profile/{userId}")
    Object purchaseProfile(@Path("userId") String userId, Continuation<? super ApiResponse> continuation);

    @GET("purchase/profile/{userId}")
    Object checkPurchaseProfile(@Path("userId") String userId, Continuation<? super ApiResponse> continuation);

    @PUT("purchase/message/{userId}")
    Object purchaseMessage(@Path("userId") String userId, @Body HashMap<String, Object> body, Continuation<? super ApiResponse> continuation);

    @GET("purchase/message/{userId}")
    Object checkPurchaseMessage(@Path("userId") String userId, Continuation<? super ApiResponse> continuation);

    /**
     * Sends the store purchase data for server-side verification; a rejected purchase maps to
     * ApiCode.INVALID_IAP.
     */
    @POST("purchase/verify/android")
    Object verifyIAP(@Body HashMap<String, Object> body, Continuation<? super ApiResponse> continuation);

    @FormUrlEncoded
    @POST("contact")
    Object contact(@retrofit2.http.Field("text") String text, Continuation<? super ApiResponse> continuation);
}
