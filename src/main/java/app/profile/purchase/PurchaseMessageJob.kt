/*
 * Runs one message purchase for the user held by a SendMessageAction. It shows a progress dialog,
 * calls ApiService.purchaseMessage, hides the dialog, then branches on the returned ApiCode and
 * success flag. A SUCCESS code with a true flag logs an analytics event and shows a completion
 * dialog. A SUCCESS code with a false flag opens the in-app shop, and any other code shows its
 * description in a top snackbar. Kotlin code can call the job directly as a suspend function,
 * while Java launches it through block.
 */
package app.profile.purchase

import android.content.Intent
import app.analytics.SnackbarHelper
import app.analytics.AnalyticsEvents
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.view.iap.IAPShopActivity
import kotlinx.coroutines.CoroutineScope

class PurchaseMessageJob(
    private val action: SendMessageAction,
    private val message: String,
) {
    /**
     * The job as a coroutine block, for launching from Java.
     */
    val block: suspend CoroutineScope.() -> Unit = { invoke() }

    suspend operator fun invoke() {
        action.fragment.showProgressDialog()
        val pair = ApiService.purchaseMessage(
            action.user.id, message
        )
        // The first element is the success flag and the second the ApiCode; the flag is only read
        // when the code is SUCCESS.
        val success = pair.first
        val code = pair.second
        // The dialog is hidden before branching, so every outcome leaves it closed.
        action.fragment.hideProgressDialog()
        when (code) {
            ApiCode.SUCCESS -> {
                if (success) {
                    action.fragment.analytics?.let { analytics ->
                        AnalyticsEvents.logMessagePurchase(
                            analytics,
                            action.user.id,
                            action.user.gender,
                            action.user.age
                        )
                    }
                    action.fragment.showCompleteDialog {
                        // This runs from the dialog callback; if the fragment has no activity by
                        // then, nothing is finished.
                        action.fragment.activity?.finish()
                    }
                } else {
                    // Not enough credit: send the user to the shop
                    action.fragment.startActivity(
                        Intent(
                            action.fragment.context,
                            IAPShopActivity::class.java
                        )
                    )
                }
            }

            // A blocked user gets the same snackbar as the else branch, showing the code's own
            // description.
            ApiCode.BLOCKED_USER -> {
                SnackbarHelper.showTopSnackbar(
                    action.fragment.view, code.description
                )
            }

            else -> {
                SnackbarHelper.showTopSnackbar(
                    action.fragment.view, code.description
                )
            }
        }
    }

}
