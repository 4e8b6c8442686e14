/*
 * Maps ApiCode ordinals to case numbers for branching: SUCCESS is 1, NOT_FOUND_USER is 2, and any
 * other code reads 0.
 */
package app.ui.landing;

import com.zenrenia.locat.core.ApiCode;

@SuppressWarnings("unused")
public final class ApiCodeSwitchMap {

    public static final int[] $SwitchMap$com$zenrenia$locat$core$ApiCode = new int[ApiCode.values().length];

    static {
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.NOT_FOUND_USER.ordinal()] = 2;
    }

}
