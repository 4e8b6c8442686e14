package app.post.story

import app.analytics.SnackbarHelper
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.view.post.PostStoryActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the story's post (DELETE post/{postId}) behind the progress dialog. SUCCESS closes the
 * story; any other code shows its description.
 */
class PostDeleteCoroutine(private val activity: PostStoryActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showProgressDialog()
        val code = ApiService.deletePost(activity.post.id)
        activity.dismissProgressDialog()
        when (code) {
            ApiCode.SUCCESS -> activity.finish()
            else -> SnackbarHelper.showTopSnackbar(activity.rootView, code.description)
        }
    }
}
