package com.zenrenia.locat.core;

import com.zenrenia.locat.data.MatchMessage;

public interface ApiStateListener {
    /**
     * This single callback takes no arguments, so the listener gets no detail from the response.
     */
    void onReceiveIncorrectToken();

    // A message or refresh for a room; screens showing that room override these.
    default void onNewMessage(MatchMessage message) {
    }

    default void onRoomRefresh(String room) {
    }
}
