/*
 * Handles the unmatch sheet's result. It logs whether the user unmatched and, only if so, makes
 * the chat activity leave the room.
 */
package app.chat;

import app.analytics.AnalyticsEvents;

import com.zenrenia.locat.view.match.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnmatchResultAction extends Lambda implements Function1 {

    public final OptionClickListener.MatchOptionAction owner;

    public UnmatchResultAction(OptionClickListener.MatchOptionAction owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object result) {
        // Unboxing needs a non-null Boolean. A false result logs the event but does not leave the
        // room.
        boolean unmatched = (Boolean) result;
        AnalyticsEvents.logUnmatch(owner.listener.activity.getAnalytics(), unmatched);
        if (unmatched) {
            owner.listener.activity.leaveRoom();
        }
        return Unit.INSTANCE;
    }

}
