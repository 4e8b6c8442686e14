package app.ui.landing

import android.content.Intent
import app.analytics.AnalyticsEvents
import app.analytics.SnackbarHelper
import app.ui2.BaseActivity
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.core.PrefService
import com.zenrenia.locat.view.landing.LoginActivity
import com.zenrenia.locat.view.main.MainActivity
import com.zenrenia.locat.view.setup.SetupActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import kotlinx.coroutines.launch

class LoginTaskListener(
    private val activity: LoginActivity,
    private val user: FirebaseUser
) : OnCompleteListener<GetTokenResult> {

    override fun onComplete(task: Task<GetTokenResult>) {

        // If the token request succeeded
        if (task.isSuccessful) {

            // Launch the login in the activity's coroutine scope
            activity.launch {
                // Read before the auth prefs are cleared below; afterwards the stored mobile would
                // be empty.
                val mobile = PrefService.authMobile
                // A missing token is sent to login as an empty string.
                val token = task.result?.token ?: ""

                // Clear previously cached login state (fresh login)
                PrefService.authFlag = false
                PrefService.authId = ""
                PrefService.authMobile = ""
                PrefService.authCountry = ""
                PrefService.authTimestamp = -1

                // Try to log in via API
                val code = ApiService.login(mobile, token)

                when (code) {
                    // SUCCESS: user exists in backend, go to MainActivity
                    ApiCode.SUCCESS -> {
                        activity.switchTo(
                            MainActivity::class.java
                        )

                        // Onboarding completed successfully
                        AnalyticsEvents.logOnboardingMobileVerificationEnd(
                            activity.analytics,
                            true
                        )
                    }

                    // USER NOT FOUND: go to Account Setup
                    ApiCode.NOT_FOUND_USER -> {
                        // Copies the Firebase uid and verified mobile into ApiService.me before
                        // account setup opens.
                        ApiService.me.uuid = user.uid
                        ApiService.me.mobile = mobile

                        val intent = Intent(
                            activity,
                            SetupActivity::class.java
                        )
                        // The result for request code 100 comes back to LoginActivity.
                        activity.startActivityForResult(intent, 100)
                    }

                    // ANY OTHER API ERROR
                    else -> {
                        // Any other code leaves the auth prefs cleared above and no new screen is
                        // started.
                        SnackbarHelper.showSnackbar(
                            activity.rootView,
                            activity.getString(R.string.error_default)
                        )
                    }
                }

                // Reset UI state regardless of API result
                activity.dismissProgressDialog()
                // Runs for all three outcomes, including after another activity was started.
                activity.inputCode.setText(null)
            }

        } else {
            // TOKEN REQUEST FAILED

            // Clear cached login state
            PrefService.authFlag = false
            // Unlike the success path, this clearing runs on the listener's thread, before
            // switching to the UI thread.
            PrefService.authId = ""
            PrefService.authMobile = ""
            PrefService.authCountry = ""
            PrefService.authTimestamp = -1

            // Must be executed on UI thread — call runOnUiThread
            activity.runOnUiThread {
                // Reset UI
                activity.dismissProgressDialog()

                // Show error message
                SnackbarHelper.showSnackbar(
                    activity.rootView,
                    activity.getString(R.string.error_default)
                )

                // Clear OTP input view
                activity.inputCode.setText(null)
            }
        }
    }
}
