package app.nav;

import app.model.NotificationType;

// Case indexes for switches over NotificationType.
public final class TabSwitchMap {
    /**
     * Cases start at 1. Any type without an entry stays 0 and matches no case.
     */
    public static final int[] TYPE_CASES = new int[NotificationType.values().length];
    public static final int[] OTHER_TYPE_CASES;

    static {
        TYPE_CASES[NotificationType.Match.ordinal()] = 1;
        TYPE_CASES[NotificationType.Profile.ordinal()] = 2;
        TYPE_CASES[NotificationType.Message.ordinal()] = 3;
        TYPE_CASES[NotificationType.Like.ordinal()] = 4;
        TYPE_CASES[NotificationType.OpenChat.ordinal()] = 5;
        // This is a second table with the same values, so each switch has its own table.
        OTHER_TYPE_CASES = new int[NotificationType.values().length];
        OTHER_TYPE_CASES[NotificationType.Match.ordinal()] = 1;
        OTHER_TYPE_CASES[NotificationType.Profile.ordinal()] = 2;
        OTHER_TYPE_CASES[NotificationType.Message.ordinal()] = 3;
        OTHER_TYPE_CASES[NotificationType.Like.ordinal()] = 4;
        OTHER_TYPE_CASES[NotificationType.OpenChat.ordinal()] = 5;
    }
}
