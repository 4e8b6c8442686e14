/*
 * Gives each kind of match item a fixed integer code; Request and Room share the twenties.
 */
package com.zenrenia.locat.data;

public enum MatchItemType {
    Visitors(10), Request(20), Room(21);

    public final int value;

    MatchItemType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
