/*
 * Click listener for one user. It gives a haptic tick, then reports the user through onUserClick,
 * or gives only the tick when the callback is null. VisitorsAdapter attaches one to each visitor
 * row.
 */
package app.chat.holder;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.zenrenia.locat.data.User;

import app.ui.list.ListActions;

import kotlin.jvm.internal.Intrinsics;

public final class UserClickListener implements View.OnClickListener {

    public final ListActions callback;
    public final User user;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        if(view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else {
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            if(callback != null) {
                callback.onUserClick(user);
            }

        }
    }

    public UserClickListener(ListActions callback, User user) {
        this.callback = callback;
        this.user = user;
    }
}
