/*
 * Builds three switch-case tables, indexed by enum ordinal and filled once when the class is
 * initialized; any constant that is not listed maps to 0.
 */
package app.ui;

import com.zenrenia.locat.widget.LocatSettingItem;

// Case indexes for switches over the setting item kinds and positions.
public final class SettingSwitchMap {
    public static final int[] KIND_CASES = new int[LocatSettingItem.ItemType.values().length];
    public static final int[] KIND_ACTION_CASES;
    public static final int[] POSITION_CASES;

    static {
        KIND_CASES[LocatSettingItem.ItemType.Slider.ordinal()] = 1;
        KIND_CASES[LocatSettingItem.ItemType.Ranger.ordinal()] = 2;
        // This table is separate from KIND_CASES and maps only Action to 1. So Slider gives 1 in
        // KIND_CASES but 0 here.
        KIND_ACTION_CASES = new int[LocatSettingItem.ItemType.values().length];
        KIND_ACTION_CASES[LocatSettingItem.ItemType.Action.ordinal()] = 1;
        // For example, Middle maps to 2 and Island maps to 4.
        POSITION_CASES = new int[LocatSettingItem.ItemPosition.values().length];
        POSITION_CASES[LocatSettingItem.ItemPosition.Top.ordinal()] = 1;
        POSITION_CASES[LocatSettingItem.ItemPosition.Middle.ordinal()] = 2;
        POSITION_CASES[LocatSettingItem.ItemPosition.Bottom.ordinal()] = 3;
        POSITION_CASES[LocatSettingItem.ItemPosition.Island.ordinal()] = 4;
    }
}
