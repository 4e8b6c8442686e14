package app.post.story

import android.content.Intent
import app.analytics.AnalyticsEvents
import app.analytics.SnackbarHelper
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.view.iap.IAPShopActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Buys a message to the post's author (PUT purchase/message/{userId}) behind the progress dialog.
 * SUCCESS with a true flag shows the complete dialog; SUCCESS with false means too few stars and
 * opens the shop; any other code shows its description.
 */
class PurchaseMessageCoroutine(
    private val handler: PostStoryConfirmHandler,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = handler.activity
        val user = handler.user
        activity.showProgressDialog()
        val (success, code) = ApiService.purchaseMessage(user.id, message)
        activity.dismissProgressDialog()
        when (code) {
            ApiCode.SUCCESS -> if (success) {
                AnalyticsEvents.logMessagePurchase(activity.analytics, user.id, user.gender, user.age)
                activity.showCompleteDialog {}
            } else {
                activity.startActivity(Intent(activity, IAPShopActivity::class.java))
            }
            else -> SnackbarHelper.showTopSnackbar(activity.rootView, code.description)
        }
    }
}
