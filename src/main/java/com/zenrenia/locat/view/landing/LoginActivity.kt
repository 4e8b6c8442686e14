/*
 * Drives phone-number sign-in with Firebase. The user picks a country and types a number, which is
 * validated, formatted as E.164 and sent to PhoneAuthProvider; the SMS code typed into the OTP
 * view becomes a credential that is signed in, and LoginTaskListener then receives the user's ID
 * token. The pending attempt (flag, verification id, number, country, start time) is kept in
 * PrefService, not in fields, so onResume can restart an attempt still inside its 90-second
 * window, and the failure and discard paths clear those keys. showCodeEntry switches between the
 * two steps, and a timer runs LoginCounterTask only between onResume and onStop.
 */
package com.zenrenia.locat.view.landing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.analytics.AnalyticsEvents
import app.analytics.LocatHelper
import app.analytics.SnackbarHelper
import app.ui2.BaseActivity
import app.ui.landing.LoginCounterTask
import app.ui.landing.LoginTaskListener
import app.ui.sheet.AlertSheet
import com.zenrenia.locat.R
import com.zenrenia.locat.core.PrefService
import com.zenrenia.locat.view.main.MainActivity
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.mukesh.OtpView
import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import java.util.Locale
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.math.max

class LoginActivity : BaseActivity() {

    private lateinit var auth: FirebaseAuth

    /**
     * Not private because FocusInputTask reads inputMobile and inputCode from this activity.
     */
    lateinit var inputMobile: EditText
    lateinit var inputCode: OtpView
    private lateinit var ccp: CountryCodePicker
    private lateinit var buttonAction: FloatingActionButton
    private lateinit var label: TextView
    private lateinit var notice: TextView
    /**
     * Visible only while code entry is shown; showCodeEntry sets GONE otherwise.
     */
    lateinit var counter: TextView

    /**
     * Created in onResume only when null, and cancelled and cleared in onStop, so repeated
     * onResume calls without onStop never start a second timer.
     */
    private var countdownTimer: Timer? = null
    /**
     * Period of LoginCounterTask runs, twice per second.
     */
    private val pollIntervalMs: Long = 500

    /**
     * Back does not close the screen directly but asks for confirmation; the tag lookup keeps a
     * second press from stacking another sheet while one is showing.
     */
    override fun onBackPressed() {
        val title = getString(R.string.alert_discard)
        val actionTitle = getString(R.string.close)
        val fragmentManager = supportFragmentManager
        val alert = fragmentManager.findFragmentByTag("LocatAlertSheet")
        if (alert == null) {

            AlertSheet.create(title, 2131165608, actionTitle).apply {
                this.resultCallback = discardConfirmListener
            }.show(fragmentManager, "LocatAlertSheet")
        }
    }

    /**
     * Only a positive sheet result clears every pending-verification key and finishes, so a later
     * onResume cannot restart the abandoned attempt.
     */
    private val discardConfirmListener: ((Boolean) -> Unit) = {
        if (it) {
            PrefService.authFlag = false
            PrefService.authId = ""
            PrefService.authMobile = ""
            PrefService.authCountry = ""
            PrefService.authTimestamp = -1
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        auth = FirebaseAuth.getInstance()

        label = findViewById(R.id.label)
        notice = findViewById(R.id.notice)
        counter = findViewById(R.id.counter)

        inputMobile = findViewById(R.id.input_mobile)
        // Any editor action from the keyboard submits, the same as the action button.
        inputMobile.setOnEditorActionListener { _, _, _ ->
            submitMobileNumber()
            true
        }

        inputCode = findViewById(R.id.input_code)
        // Fires once the OTP view is filled, passing the full code to verifyCode.
        inputCode.setOtpCompletionListener {
            inputCode.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            verifyCode(it)
        }

        ccp = findViewById(R.id.ccp)
        // Linking the field lets the picker judge the typed number against the selected country,
        // which drives the validity listener below.
        ccp.registerPhoneNumberTextView(inputMobile)

        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The default country comes from the SIM's ISO country code, lowercased with the default
        // locale.
        val countryCode = telephonyManager.simCountryIso.lowercase(Locale.getDefault())
        ccp.setDefaultCountryUsingNameCodeAndApply(countryCode)

        // The action button is enabled only while the picker reports a valid number; it starts
        // disabled below.
        ccp.setPhoneNumberInputValidityListener { _, isValid ->
            buttonAction.isEnabled = isValid
        }

        buttonAction = findViewById(R.id.action_button)
        buttonAction.setEnabled(false)
        LocatHelper.attachTouchAnimation(buttonAction)
        buttonAction.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            submitMobileNumber()
        }
    }

    override fun onResume() {
        super.onResume()

        // A pending verification is resumed only within its 90 second window
        val isExpired = PrefService.authTimestamp != -1L && ((System.currentTimeMillis() - PrefService.authTimestamp) >= 90000L)
        // Resuming needs an unexpired, flagged attempt with a stored number; otherwise all pending
        // keys are cleared and the screen starts at number entry.
        val isVerifying = !isExpired && PrefService.authFlag && PrefService.authMobile.length > 0
        if (isVerifying) {
            // The stored number is already E.164, and because authTimestamp is kept, the restart
            // does not extend the 90-second window.
            startPhoneVerification(PrefService.authMobile)
        } else {
            PrefService.authFlag = false
            PrefService.authId = ""
            PrefService.authMobile = ""
            PrefService.authCountry = ""
            PrefService.authTimestamp = -1
        }

        // The screen step follows the same decision; onCodeSent shows code entry again once the
        // new request is answered.
        showCodeEntry(isVerifying)

        if (countdownTimer == null) {
            // Non-daemon timer named after the class; the task gets this activity and runs at
            // once, then every pollIntervalMs.
            countdownTimer = Timer(this::class.java.simpleName + "Timer", false)
            countdownTimer?.schedule(LoginCounterTask(this), 0, pollIntervalMs)
        }
    }

    override fun onStop() {
        super.onStop()

        // Clears focus and hides the keyboard for both inputs, whichever step was visible.
        inputMobile.clearFocus()
        val inputMobileIMM = inputMobile.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMobileIMM.hideSoftInputFromWindow(inputMobile.windowToken, 0);

        inputCode.clearFocus()
        val inputCodeIMM = inputCode.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputCodeIMM.hideSoftInputFromWindow(inputCode.windowToken, 0);

        // Cancel stops future runs and purge drops cancelled tasks; nulling the field lets
        // onResume's check build a new timer.
        countdownTimer?.cancel()
        countdownTimer?.purge()
        countdownTimer = null
    }

    private fun submitMobileNumber() {
        // While an attempt is pending, submits from the button or the editor action are ignored.
        if (PrefService.authFlag) {
            return
        }

        if (!ccp.isValid()) {
            SnackbarHelper.showTopSnackbar(rootView, getString(R.string.mobile_invalid))
            return
        }

        // Saved before parsing so the error logs below and the start event in
        // startPhoneVerification can report the country.
        PrefService.authCountry = ccp.getSelectedCountryNameCode().lowercase(Locale.getDefault())

        val locale = Locale.getDefault()
        // Verification SMS text follows the device locale's language.
        auth.setLanguageCode(locale.language)

        try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            // The picker's full number is parsed as a number of the selected country, then
            // formatted as E.164: a plus sign, country code and digits without spaces.
            val phoneNumber = phoneUtil.parse(ccp.fullNumber, ccp.selectedCountryNameCode)
            val e164Phone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)

            // This test is true for a null result as well as an empty one, so both are reported as
            // an invalid number.
            if (e164Phone?.isEmpty() != false) {
                SnackbarHelper.showTopSnackbar(rootView, getString(R.string.mobile_invalid))
                AnalyticsEvents.logOnboardingError(analytics, "num: ${ccp.fullNumberWithPlus}, code: ${PrefService.authCountry}")
            } else {
                startPhoneVerification(e164Phone)
            }

        } catch (e: NumberParseException) {
            SnackbarHelper.showTopSnackbar(rootView, getString(R.string.mobile_invalid))
            AnalyticsEvents.logOnboardingError(analytics, "num: ${ccp.fullNumberWithPlus}, code: ${PrefService.authCountry}")
        }
    }

    /**
     * Called from submitMobileNumber for a new attempt and from onResume to restart a pending one.
     */
    fun startPhoneVerification(phone: String) {
        showProgressDialog()


        // State is written before the request so a later onResume can restart it; the timestamp is
        // set only when none is stored, so the 90-second deadline stays fixed across restarts.
        PrefService.authFlag = true
        PrefService.authMobile = phone
        if (PrefService.authTimestamp == -1L) {
            PrefService.authTimestamp = System.currentTimeMillis()
        }

        AnalyticsEvents.logOnboardingMobileVerificationStart(analytics, PrefService.authCountry)

        val callback =  object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            // Instant or auto-retrieved verification skips manual code entry and signs in
            // directly.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                signInWithCredential(credential)
            }

            override fun onVerificationFailed(e: FirebaseException) {
                // Failure clears every pending key, so the next onResume starts at number entry.
                PrefService.authFlag = false
                PrefService.authId = ""
                PrefService.authMobile = ""
                PrefService.authCountry = ""
                PrefService.authTimestamp = -1
                runOnUiThread {
                    dismissProgressDialog()
                    showCodeEntry(false)
                    SnackbarHelper.showTopSnackbar(rootView, getString(R.string.mobile_code_failed))
                }
                AnalyticsEvents.logOnboardingMobileVerificationEnd(analytics, false)
            }

            // The verification id is stored so verifyCode can pair it with the typed code.
            override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                PrefService.authId = verificationId
                runOnUiThread {
                    dismissProgressDialog()
                    showCodeEntry(true)
                }
            }

            // Once the 90-second auto-retrieval period passes, the attempt is dropped like a
            // failure and any partly typed code is cleared.
            override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
                super.onCodeAutoRetrievalTimeOut(verificationId)
                PrefService.authFlag = false
                PrefService.authId = ""
                PrefService.authMobile = ""
                PrefService.authCountry = ""
                PrefService.authTimestamp = -1
                runOnUiThread {
                    dismissProgressDialog()
                    showCodeEntry(false)
                    SnackbarHelper.showTopSnackbar(rootView, getString(R.string.mobile_code_timeout))
                    inputCode.setText(null)
                }
                AnalyticsEvents.logOnboardingMobileVerificationEnd(analytics, false)
            }
        }

        // 90 seconds matches the window checked in onResume and shown by getCountdownText; passing
        // the activity scopes the callbacks to its lifecycle.
        PhoneAuthProvider.getInstance(auth).verifyPhoneNumber(phone, 90,
                TimeUnit.SECONDS, this, callback)
    }

    private fun signInWithCredential(credential: PhoneAuthCredential) {
        auth.signInWithCredential(credential)
                .addOnCompleteListener(object: OnCompleteListener<AuthResult> { override fun onComplete(task: Task<AuthResult>) {
                when {
                    task.isSuccessful -> {
                        // On success, a forced refresh of the ID token goes to LoginTaskListener
                        // along with the user; with no current user the handler stops here.
                        val user = auth.currentUser ?: return
                        user.getIdToken(true).addOnCompleteListener(LoginTaskListener(this@LoginActivity, user))
                    }
                    else -> {
                        // Sign in failed, display a message and update the UI
                        runOnUiThread {
                            dismissProgressDialog()
                            SnackbarHelper.showTopSnackbar(rootView, getString(R.string.mobile_code_failed))
                            // Clearing the OTP view lets the user enter the code again.
                            inputCode.setText(null)
                        }
                    }
                } }})
    }

    /**
     * Swaps the two steps by visibility and posts a FocusInputTask to the view that should get
     * focus, so focus and the keyboard request are applied after this call returns.
     */
    private fun showCodeEntry(show: Boolean) {
        val viewToFocus: View
        val taskToFocus: Runnable

        if (show) {
            inputCode.visibility = View.VISIBLE
            // INVISIBLE keeps the hidden inputs' space in the layout, unlike the counter, which
            // uses GONE.
            inputMobile.visibility = View.INVISIBLE
            ccp.visibility = View.INVISIBLE

            label.text = getString(R.string.mobile_code)
            // The notice shows the number stored for the pending attempt.
            notice.text = getString(R.string.mobile_code_notice, PrefService.authMobile)
            counter.visibility = View.VISIBLE

            buttonAction.visibility = View.INVISIBLE

            viewToFocus = inputCode
            taskToFocus = FocusInputTask(FocusInputTask.FOCUS_CODE_MODE, this)
        } else {
            inputCode.visibility = View.INVISIBLE
            inputMobile.visibility = View.VISIBLE
            ccp.visibility = View.VISIBLE

            label.text = getString(R.string.mobile)
            notice.text = getString(R.string.mobile_notice)
            counter.visibility = View.GONE

            buttonAction.visibility = View.VISIBLE

            viewToFocus = inputMobile
            taskToFocus = FocusInputTask(FocusInputTask.FOCUS_MOBILE_MODE, this)
        }

        viewToFocus.post(taskToFocus)
    }

    private fun verifyCode(code: String) {
        try {
            // getCredential throws IllegalArgumentException when the stored verification id or the
            // code is empty, for example after authId was cleared.
            val credential = PhoneAuthProvider.getCredential(PrefService.authId, code)
            showProgressDialog()
            signInWithCredential(credential)
        } catch (exception: IllegalArgumentException) {
            // Back at number entry, a new submit may start another verification.
            PrefService.authFlag = false
            dismissProgressDialog()
            showCodeEntry(false)
            SnackbarHelper.showTopSnackbar(rootView, getString(R.string.mobile_code_failed))
            // Logged to Crashlytics as a non-fatal exception; of the pending keys, only authFlag
            // was reset above.
            Crashlytics.logException(exception)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is handled: RESULT_OK moves to MainActivity, any other result
        // finishes this screen.
        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    switchTo(MainActivity::class.java)
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Formats the remaining time as m:ss. Example: a timestamp set 25,500 ms ago leaves 64,500 ms,
     * so 1 minute and 64 % 60 = 4 seconds, giving 1:04. Once past the deadline, max clamps the
     * text to 0:00, and with no attempt it shows the full 1:30.
     */
    fun getCountdownText() : String {
        val diff: Long
        if (PrefService.authTimestamp != -1L) {
            diff = 90000L - (System.currentTimeMillis() - PrefService.authTimestamp)
            return String.format("%d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(max(diff, 0L)),
                    TimeUnit.MILLISECONDS.toSeconds(max(diff, 0L)) % TimeUnit.MINUTES.toSeconds(1))
        } else {
            diff = 90000L
            return String.format("%d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(max(diff, 0L)),
                    TimeUnit.MILLISECONDS.toSeconds(max(diff, 0L)) % TimeUnit.MINUTES.toSeconds(1))
        }
    }
}
