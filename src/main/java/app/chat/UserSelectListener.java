/*
 * Callback that MessageClickListener uses to pass on the user of a tapped message.
 */
package app.chat;

import com.zenrenia.locat.data.User;

public interface UserSelectListener {
    void onUserSelected(User user);
}
