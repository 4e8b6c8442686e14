/*
 * Passes the user bound at construction to the like callback on tap; unlike the other click
 * listeners, it gives no haptic feedback and skips a null callback.
 */
package app.chat.holder;

import android.view.View;

import app.post.story.UserLikeCallback;

import com.zenrenia.locat.data.User;

public final class UserLikeClickListener implements View.OnClickListener {
    public final UserLikeCallback listener;

    public final User user;

    public UserLikeClickListener(UserLikeCallback userLikeCallback, User user) {
        this.listener = userLikeCallback;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            this.listener.onUserLiked(this.user);
        }
    }
}
