package com.zenrenia.locat.core;

public interface ApiStateListener {
    /**
     * This single callback takes no arguments, so the listener gets no detail from the response.
     */
    void onReceiveIncorrectToken();
}
