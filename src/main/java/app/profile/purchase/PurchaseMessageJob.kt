package app.profile.purchase

import android.content.Intent
import app.analytics.SnackbarHelper
import app.analytics.AnalyticsEvents
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.view.iap.IAPShopActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one message purchase for the profile's user and shows its outcome. A blocking progress
 * indicator is shown while the server call runs.
 */
class PurchaseMessageJob(
    private val profileFragment: SendMessageAction,
    private val message: String,
) {
    /**
     * The job as a coroutine block, for launching from Java.
     */
    val block: suspend CoroutineScope.() -> Unit = { invoke() }

    suspend operator fun invoke() {
        profileFragment.chat.showProgressDialog()
        val pair = ApiService.purchaseMessage(
            profileFragment.user.id, message
        )
        val success = pair.first
        val code = pair.second
        // Hidden before branching, so the shop, dialog and snackbar outcomes all start with it
        // closed.
        profileFragment.chat.hideProgressDialog()
        when (code) {
            ApiCode.SUCCESS -> {
                // A SUCCESS code alone is not enough. A false flag with that code opens the shop
                // and does not log the purchase.
                if (success) {
                    // Logging is skipped when analytics is null, but the dialog still shows.
                    profileFragment.chat.analytics?.let { analytics ->
                        AnalyticsEvents.logMessagePurchase(
                            analytics,
                            profileFragment.user.id,
                            profileFragment.user.gender,
                            profileFragment.user.age
                        )
                    }
                    // The screen closes only after the dialog callback runs. With no attached
                    // activity, nothing closes.
                    profileFragment.chat.showCompleteDialog {
                        profileFragment.chat.activity?.finish()
                    }
                } else {
                    // Not enough credit: send the user to the shop
                    profileFragment.chat.startActivity(
                        Intent(
                            profileFragment.chat.context,
                            IAPShopActivity::class.java
                        )
                    )
                }
            }

            // Shows the same snackbar as any other failure code.
            ApiCode.BLOCKED_USER -> {
                SnackbarHelper.showTopSnackbar(
                    profileFragment.chat.view, code.description
                )
            }

            else -> {
                SnackbarHelper.showTopSnackbar(
                    profileFragment.chat.view, code.description
                )
            }
        }
    }

}
