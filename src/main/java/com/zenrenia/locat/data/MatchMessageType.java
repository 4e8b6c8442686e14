/*
 * Names the three kinds of match message and the string code each one is stored under;
 * Companion.from turns a stored code back into its constant.
 */
package com.zenrenia.locat.data;

public enum MatchMessageType {
    Text("text"), Enter("enter"), Leave("leave");

    public static final Companion Companion = new Companion();
    public final String type;

    MatchMessageType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public static final class Companion {
        // Unknown types fall back to Text
        public static MatchMessageType from(String type) {
            // The match is exact and case-sensitive: "enter" gives Enter, while "Enter" or null
            // gives Text.
            for (MatchMessageType messageType : MatchMessageType.values()) {
                if (messageType.getType().equals(type)) {
                    return messageType;
                }
            }
            return MatchMessageType.Text;
        }

        public Companion() {}
    }
}
