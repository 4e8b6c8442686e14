/*
 * Callback taking a user, which UserLikeAdapter hands to each row's click listener.
 */
package app.post.story;

import com.zenrenia.locat.data.User;

public interface UserLikeCallback {
    void onUserLiked(User user);
}
