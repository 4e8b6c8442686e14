/*
 * Sends the chat input as a new message. On click it gives haptic feedback and trims the input.
 * When text remains, it logs an analytics event with the match's open value, builds a MatchMessage
 * and passes it with the match to the view model, then clears the field.
 */
package app.chat;

import android.text.Editable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.EditText;

import com.zenrenia.locat.data.MatchItem;
import com.zenrenia.locat.data.MatchMessage;
import com.zenrenia.locat.data.MatchViewModel;
import com.zenrenia.locat.view.match.ChatActivity;

import app.analytics.AnalyticsEvents;

import kotlin.text.StringsKt;

public final class SendClickListener implements View.OnClickListener {

    public final ChatActivity activity;

    public SendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        View button = this.activity.sendButton;
        // Feedback is given on every click, even when nothing is sent.
        button.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        EditText editText = activity.inputMessage;
        Editable text = editText.getText();

        String trimmed = StringsKt.trim(text).toString();

        boolean isEmpty = trimmed.length() == 0;
        if (!isEmpty) {
            AnalyticsEvents.logSendMessage(activity.getAnalytics(),
                    activity.match.getOpen());

            MatchMessage message = new MatchMessage();
            message.setText(trimmed);

            MatchViewModel viewModel = activity.getViewModel();
            MatchItem match = activity.match;
            viewModel.createMessage(match, message);

            // The field is cleared only when a message was created, so whitespace-only input stays
            // in the box.
            activity.inputMessage.setText("");
        }
    }

}
