/*
 * Keeps the chat activity's send button enabled only while the input, trimmed of surrounding
 * whitespace, is non-empty.
 */
package app.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.zenrenia.locat.view.match.ChatActivity;

import kotlin.text.StringsKt;

public final class InputWatcher implements TextWatcher {

    public final ChatActivity activity;

    public InputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = String.valueOf(s != null ? StringsKt.trim(s) : null);
        int count = text.length();
        Button button = activity.sendButton;
        // For example, "  hi " trims to "hi" with length 2, which enables the button, while "   "
        // trims to length 0, which disables it.
        button.setEnabled(count > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
