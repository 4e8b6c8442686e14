/*
 * Handles the result of a Firebase ID-token request made while the user changes their mobile
 * number, and sends the number to the server. Both branches clear the pending auth values kept in
 * PrefService. On success, a coroutine on the activity reads the stored number, sends it with the
 * token to ApiService, and picks the next step from the status code. On failure, only an error is
 * shown.
 */
package app.setup

import app.analytics.SnackbarHelper
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.core.PrefService
import com.zenrenia.locat.view.setup.MobileActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import kotlinx.coroutines.launch

class MobileUpdateListener(private val activity: MobileActivity) :
    OnCompleteListener<GetTokenResult> {

    override fun onComplete(task: Task<GetTokenResult>) {

        if (task.isSuccessful) {
            activity.launch {

                // The number must be read here, before the next lines clear it; in the other order
                // an empty number would be sent.
                val mobile = PrefService.authMobile
                // A result that has no token sends an empty string as the auth value.
                val auth = task.result?.token ?: ""

                PrefService.authFlag = false
                PrefService.authId = ""
                PrefService.authMobile = ""
                PrefService.authCountry = ""
                PrefService.authTimestamp = -1L

                // SUCCESS closes the screen, DUPLICATE_USER shows its own message, and any other
                // code shows the default error.
                val statusCode = ApiService.updateUserMobile(mobile, auth)
                when (statusCode) {
                    ApiCode.SUCCESS -> {
                        activity.finish()
                    }
                    ApiCode.DUPLICATE_USER -> {
                        SnackbarHelper.showSnackbar(activity.rootView, activity.getString(R.string.error_user_duplicated))
                    }
                    else -> {
                        SnackbarHelper.showSnackbar(activity.rootView, activity.getString(R.string.error_default))
                    }
                }
                // This runs after every status outcome, including after finish() was called.
                activity.dismissProgressDialog()
                activity.label.text = null
            }
        } else {
            // Failure clears the same pending values as success does, so no stale number is left
            // for a later attempt.
            PrefService.authFlag = false
            PrefService.authId = ""
            PrefService.authMobile = ""
            PrefService.authCountry = ""
            PrefService.authTimestamp = -1L
            activity.runOnUiThread {
                activity.dismissProgressDialog()
                SnackbarHelper.showSnackbar(activity.rootView, activity.getString(R.string.error_default))
                activity.label.text = null
            }
        }
    }

}
