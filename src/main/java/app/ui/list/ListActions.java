/*
 * Receives list events from the UI: a tap on an item of one of several data types, a like or
 * dismiss on a match, and paging, refresh and retry requests, with each implementer deciding what
 * happens.
 */
package app.ui.list;

import com.zenrenia.locat.data.MatchItem;
import com.zenrenia.locat.data.OpenChat;
import com.zenrenia.locat.data.Post;
import com.zenrenia.locat.data.ProductStar;
import com.zenrenia.locat.data.User;

public interface ListActions {
    void onChatClick(OpenChat chat);

    void onPostClick(Post post);

    void onProductStarClick(ProductStar productStar);

    void onUserClick(User user);

    void onMatchClick(MatchItem match);

    void onMatchLike(MatchItem match);

    void onMatchDismiss(MatchItem match);

    void onLoadMore();

    void onRefresh();

    void onRetry();
}
