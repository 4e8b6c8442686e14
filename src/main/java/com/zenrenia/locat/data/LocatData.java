/*
 * Defines a serializable base for displayable items: each subclass reports one integer view type,
 * and the constants group related kinds by tens (users and posts, match list items, match
 * messages, product stars, open chat).
 */
package com.zenrenia.locat.data;

import java.io.Serializable;

public abstract class LocatData implements Serializable {
    public static final int VIEW_TYPE_USER = 10;
    public static final int VIEW_TYPE_POST = 20;

    public static final int VIEW_TYPE_MATCH_ITEM_VISITORS = 30;
    public static final int VIEW_TYPE_MATCH_ITEM_REQUESTS = 31;
    public static final int VIEW_TYPE_MATCH_ITEM_ROOMS = 32;

    public static final int VIEW_TYPE_MATCH_MESSAGE_ME = 40;
    public static final int VIEW_TYPE_MATCH_MESSAGE_OTHER = 41;
    public static final int VIEW_TYPE_MATCH_MESSAGE_OTHER_OPEN = 42;
    public static final int VIEW_TYPE_MATCH_MESSAGE_SYSTEM = 43;

    public static final int VIEW_TYPE_PRODUCT_STAR = 50;

    public static final int VIEW_TYPE_OPEN_CHAT = 60;

    public static final Companion Companion = new Companion();

    /**
     * Subclasses return one of the constants above, so the values must stay distinct for the kinds
     * to be told apart.
     */
    public abstract int getViewType();

    public static final class Companion {
        public Companion() {}
    }
}
