/*
 * Lookup tables that turn an enum constant's ordinal into a small case number, so code can branch
 * on ApiCode and MatchOptionSheet.MatchOption values by int. Each table is sized from values(),
 * and any constant not assigned reads 0.
 */
package app.chat;

import app.ui.sheet.MatchOptionSheet;

import com.zenrenia.locat.core.ApiCode;

public final class ChatSwitchMap {

    public static final int[] $SwitchMap$com$zenrenia$locat$core$ApiCode = new int[ApiCode.values().length];
    public static final int[] $SwitchMap$app$ui$sheet$MatchOptionSheet$MatchOption;
    public static final int[] $SwitchMap$com$zenrenia$locat$core$ApiCode$;

    static {
        // In the first ApiCode table, INITIAL maps to 1 and REQUEST maps to 2.
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.INITIAL.ordinal()] = 1;
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.REQUEST.ordinal()] = 2;
        $SwitchMap$app$ui$sheet$MatchOptionSheet$MatchOption = new int[MatchOptionSheet.MatchOption.values().length];
        // Report maps to 1 and Unmatch maps to 2.
        $SwitchMap$app$ui$sheet$MatchOptionSheet$MatchOption[MatchOptionSheet.MatchOption.Report.ordinal()] = 1;
        $SwitchMap$app$ui$sheet$MatchOptionSheet$MatchOption[MatchOptionSheet.MatchOption.Unmatch.ordinal()] = 2;
        $SwitchMap$com$zenrenia$locat$core$ApiCode$ = new int[ApiCode.values().length];
        // The second ApiCode table marks only SUCCESS, as 1.
        $SwitchMap$com$zenrenia$locat$core$ApiCode$[ApiCode.SUCCESS.ordinal()] = 1;
    }


}
