/*
 * Maps each MatchMessageType ordinal to a switch case: Enter to 1, Leave to 2, and every other
 * constant to 0.
 */
package app.dialog;

import com.zenrenia.locat.data.MatchMessageType;

// Case indexes for switches over MatchMessageType.
public final class MessageSwitchMap {
    public static final int[] MESSAGE_TYPE_CASES = new int[MatchMessageType.values().length];

    static {
        MESSAGE_TYPE_CASES[MatchMessageType.Enter.ordinal()] = 1;
        MESSAGE_TYPE_CASES[MatchMessageType.Leave.ordinal()] = 2;
    }
}
