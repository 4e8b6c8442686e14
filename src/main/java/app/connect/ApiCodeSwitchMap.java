/*
 * Maps ApiCode ordinals to case numbers for branching. Only SUCCESS is marked, as 1, and every
 * other code reads 0.
 */
package app.connect;

import com.zenrenia.locat.core.ApiCode;

public final class ApiCodeSwitchMap {

    public static final int[] $SwitchMap$com$zenrenia$locat$core$ApiCode = new int[ApiCode.values().length];

    static {
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.SUCCESS.ordinal()] = 1;
    }

}
