/*
 * Ordinal-to-case tables for branching on ApiCode and PurchaseState. Each is sized from values(),
 * and any constant left out reads 0.
 */
package app.ui.iap;

import com.zenrenia.locat.core.ApiCode;
import com.zenrenia.locat.data.PurchaseState;

public final class PurchaseSwitchMap {

    public static final int[] $SwitchMap$com$zenrenia$locat$core$ApiCode = new int[ApiCode.values().length];
    public static final int[] $SwitchMap$com$zenrenia$locat$data$PurchaseState;

    static {
        // INITIAL, REQUEST and SUCCESS map to 1, 2 and 3.
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.INITIAL.ordinal()] = 1;
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.REQUEST.ordinal()] = 2;
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.SUCCESS.ordinal()] = 3;
        $SwitchMap$com$zenrenia$locat$data$PurchaseState = new int[PurchaseState.values().length];
        // Purchasing, Completed, Pending and Failed map to 1 through 4, so each listed state gets
        // its own case.
        $SwitchMap$com$zenrenia$locat$data$PurchaseState[PurchaseState.Purchasing.ordinal()] = 1;
        $SwitchMap$com$zenrenia$locat$data$PurchaseState[PurchaseState.Completed.ordinal()] = 2;
        $SwitchMap$com$zenrenia$locat$data$PurchaseState[PurchaseState.Pending.ordinal()] = 3;
        $SwitchMap$com$zenrenia$locat$data$PurchaseState[PurchaseState.Failed.ordinal()] = 4;
    }

}
