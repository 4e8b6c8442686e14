package app.post.story

import com.zenrenia.locat.data.User
import kotlinx.coroutines.CoroutineScope

/**
 * Puts the fetched likers into the likes row; runs on the main thread.
 */
class PostLikesItemsCoroutine(
    private val adapter: UserLikeAdapter,
    private val users: List<User>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.users = users
        adapter.notifyDataSetChanged()
    }
}
