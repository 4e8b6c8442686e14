/*
 * Tables that turn enum ordinals into case numbers for branching, one for ApiCode and one for
 * SetupActivity.ProfileType. Each is sized from values(), and any unlisted constant reads 0.
 */
package app.setup;

import com.zenrenia.locat.core.ApiCode;
import com.zenrenia.locat.view.setup.SetupActivity;

public final class SetupSwitchMap {

    public static final int[] $SwitchMap$com$zenrenia$locat$core$ApiCode = new int[ApiCode.values().length];
    public static final int[] $SwitchMap$com$zenrenia$locat$view$setup$SetupActivity$Step;

    static {
        // SUCCESS, DUPLICATE_USER, INITIAL and REQUEST map to 1 through 4 in that order. Any other
        // code reads 0 and falls to a default branch.
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.DUPLICATE_USER.ordinal()] = 2;
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.INITIAL.ordinal()] = 3;
        $SwitchMap$com$zenrenia$locat$core$ApiCode[ApiCode.REQUEST.ordinal()] = 4;
        // Although the field is named for Step, this table is sized and filled from ProfileType:
        // Name is 1, Birth 2, Gender 3, Face 4, Agreement 5 and Description 6.
        $SwitchMap$com$zenrenia$locat$view$setup$SetupActivity$Step = new int[SetupActivity.ProfileType.values().length];
        $SwitchMap$com$zenrenia$locat$view$setup$SetupActivity$Step[SetupActivity.ProfileType.Name.ordinal()] = 1;
        $SwitchMap$com$zenrenia$locat$view$setup$SetupActivity$Step[SetupActivity.ProfileType.Birth.ordinal()] = 2;
        $SwitchMap$com$zenrenia$locat$view$setup$SetupActivity$Step[SetupActivity.ProfileType.Gender.ordinal()] = 3;
        $SwitchMap$com$zenrenia$locat$view$setup$SetupActivity$Step[SetupActivity.ProfileType.Face.ordinal()] = 4;
        $SwitchMap$com$zenrenia$locat$view$setup$SetupActivity$Step[SetupActivity.ProfileType.Agreement.ordinal()] = 5;
        $SwitchMap$com$zenrenia$locat$view$setup$SetupActivity$Step[SetupActivity.ProfileType.Description.ordinal()] = 6;
    }

}
