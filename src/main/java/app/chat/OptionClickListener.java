/*
 * Drives the chat's options menu. A click opens the match option sheet, and the option picked
 * there opens either the report sheet for the listener's user or the unmatch sheet for the
 * activity's current match. Each sheet is shown only when no fragment with its tag is attached, so
 * repeated taps do not stack copies. The report and unmatch sheets get result callbacks that hold
 * the MatchOptionAction and reach the activity through its listener.
 */
package app.chat;

import android.view.View;

import com.zenrenia.locat.data.MatchItem;
import com.zenrenia.locat.data.User;
import com.zenrenia.locat.view.match.ChatActivity;

import app.ui.sheet.MatchOptionSheet;
import app.ui.sheet.ReportSheet;
import app.ui.sheet.UnmatchSheet;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OptionClickListener implements View.OnClickListener {

    public final ChatActivity activity;
    public final User user;

    public OptionClickListener(ChatActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        FragmentManager fm = activity.getSupportFragmentManager();

        MatchOptionAction action = new MatchOptionAction(this);
        // If the option sheet is already showing, the new action is not attached to anything.
        if (fm.findFragmentByTag("LocatMatchOptionSheet") == null) {
            MatchOptionSheet sheet = MatchOptionSheet.Companion.newInstance();
            sheet.setOnOptionSelected(action);
            sheet.show(fm, "LocatMatchOptionSheet");
        }
    }

    // Opens the report or unmatch sheet for the option chosen in the match option sheet.
    static final class MatchOptionAction extends Lambda implements Function1 {

        final OptionClickListener listener;

        MatchOptionAction(OptionClickListener listener) {
            super(1);
            this.listener = listener;
        }

        @Override
        public Object invoke(Object selected) {
            // The cast is unchecked, so any argument that is not a MatchOption throws
            // ClassCastException, and a null throws when the switch reads its ordinal.
            final MatchOptionSheet.MatchOption option = (MatchOptionSheet.MatchOption) selected;
            switch (option) {
                case Report: {
                    FragmentManager fm = listener.activity.getSupportFragmentManager();

                    User user = listener.user;
                    // The report callback keeps this action, which is how it later reaches the
                    // activity's analytics.
                    ReportResultAction reportResult = new ReportResultAction(this);

                    if (fm.findFragmentByTag("LocatReportSheet") == null) {
                        ReportSheet sheet = ReportSheet.Companion.create(user);
                        sheet.setResultCallback(reportResult);
                        sheet.show(fm, "LocatReportSheet");
                    }
                    break;
                }
                case Unmatch: {
                    FragmentManager fm = listener.activity.getSupportFragmentManager();

                    // Report uses the user captured when the listener was built, while unmatch
                    // reads the activity's match field at the moment the option is picked.
                    MatchItem match = listener.activity.match;
                    UnmatchResultAction unmatchResult = new UnmatchResultAction(this);

                    if (fm.findFragmentByTag("LocatUnmatchSheet") == null) {
                        UnmatchSheet sheet = UnmatchSheet.Companion.create(match);
                        sheet.setOnUnmatch(unmatchResult);
                        sheet.show(fm, "LocatUnmatchSheet");
                    }
                    break;
                }
                // Any other option opens nothing but still returns Unit.
                default:
                    break;
            }

            return Unit.INSTANCE;
        }

    }

}
