/*
 * Observer for messages broadcast over a socket. DefaultImpls holds a shared body for
 * onBroadcastMessage that throws on a null item and otherwise does nothing.
 */
package com.zenrenia.locat.core;

import com.zenrenia.locat.data.MatchMessage;

import kotlin.jvm.internal.Intrinsics;

public interface ApiSocketObserver {
    void onBroadcastMessage(MatchMessage item);

    static final class DefaultImpls {
        public static void onBroadcastMessage(ApiSocketObserver $instance, MatchMessage item) {
            if (item == null) {
                Intrinsics.checkNotNullParameter(null, "item");
                throw null;
            }
        }
    }
}
