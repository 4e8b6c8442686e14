/*
 * Builds two lookup tables, each indexed by PushAction ordinal, that map Match, Profile, Message,
 * Like and OpenChat to cases 1 through 5; any other constant maps to 0.
 */
package app.nav;

import app.analytics.PushAction;

// Case indexes for switches over PushAction.
public final class TabSwitchMap {
    public static final int[] TYPE_CASES = new int[PushAction.values().length];
    public static final int[] OTHER_TYPE_CASES;

    static {
        TYPE_CASES[PushAction.Match.ordinal()] = 1;
        TYPE_CASES[PushAction.Profile.ordinal()] = 2;
        TYPE_CASES[PushAction.Message.ordinal()] = 3;
        TYPE_CASES[PushAction.Like.ordinal()] = 4;
        TYPE_CASES[PushAction.OpenChat.ordinal()] = 5;
        // Filled with the same values as TYPE_CASES but as a separate array, so changing one table
        // does not change the other.
        OTHER_TYPE_CASES = new int[PushAction.values().length];
        OTHER_TYPE_CASES[PushAction.Match.ordinal()] = 1;
        OTHER_TYPE_CASES[PushAction.Profile.ordinal()] = 2;
        OTHER_TYPE_CASES[PushAction.Message.ordinal()] = 3;
        OTHER_TYPE_CASES[PushAction.Like.ordinal()] = 4;
        OTHER_TYPE_CASES[PushAction.OpenChat.ordinal()] = 5;
    }
}
