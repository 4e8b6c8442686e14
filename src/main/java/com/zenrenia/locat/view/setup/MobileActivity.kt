/*
 * Signs a user in by phone number. The chosen country and typed number are normalised to E.164 and
 * passed to phone verification, and a one-time-code field then replaces the number entry. Progress
 * is kept in PrefService (flag, number, verification id, country, start time), so onResume can
 * restart a verification that is still inside its 90-second window. Every timeout, failure or back
 * press clears the same five values. Both an automatic credential and a typed code end in
 * signInWithCredential, and a Timer runs CounterTask every half second while the screen is
 * visible.
 */
package com.zenrenia.locat.view.setup

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.analytics.AnalyticsEvents
import app.analytics.SnackbarHelper
import app.analytics.LocatHelper
import app.ui2.BaseActivity
import app.setup.CounterTask
import app.setup.MobileUpdateListener
import com.zenrenia.locat.R
import com.zenrenia.locat.core.PrefService
import com.crashlytics.android.Crashlytics
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.mukesh.OnOtpCompletionListener
import com.mukesh.OtpView
import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.Locale
import java.util.Timer
import java.util.concurrent.TimeUnit

class MobileActivity : BaseActivity() {
	private lateinit var auth: FirebaseAuth
	lateinit var label: TextView
	private lateinit var notice: TextView
	lateinit var counter: TextView
	private lateinit var inputMobile: EditText
	private lateinit var inputCode: OtpView
	private lateinit var ccp: CountryCodePicker
	private lateinit var buttonAction: FloatingActionButton
	/**
	 * Non-null only between onResume and onStop; the null check in onResume keeps a repeated
	 * resume from scheduling a second CounterTask.
	 */
	private var timer: Timer? = null
	/**
	 * Milliseconds between CounterTask runs, so the countdown is refreshed twice per second.
	 */
	private val tickPeriod: Long = 500

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_mobile)

		auth = FirebaseAuth.getInstance()
		label = findViewById(R.id.label)
		notice = findViewById(R.id.notice)
		counter = findViewById(R.id.counter)

		inputMobile = findViewById(R.id.input_mobile)
		// Fires on any IME action and always consumes it; submitMobile itself drops calls while a
		// verification is running.
		inputMobile.setOnEditorActionListener(object : TextView.OnEditorActionListener {
			override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
				submitMobile()
				return true
			}
		})

		inputCode = findViewById(R.id.input_code)
		// onOtpCompleted fires once every OtpView box is filled, so the code is submitted without
		// a button press.
		inputCode.setOtpCompletionListener(object : OnOtpCompletionListener {
			override fun onOtpCompleted(otp: String) {
				inputCode.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
				submitCode(otp)
			}
		})

		ccp = findViewById(R.id.ccp)
		ccp.registerPhoneNumberTextView(inputMobile)
		// Preselects the country from the SIM's ISO code, lowercased with the default locale, e.g.
		// "US" becomes "us".
		val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
		val countryCodeValue = telephonyManager.simCountryIso
		ccp.setDefaultCountryUsingNameCodeAndApply(countryCodeValue.lowercase(Locale.getDefault()))
		// Keeps the action button, disabled at creation, enabled only while the picker judges the
		// typed number valid.
		ccp.setPhoneNumberInputValidityListener(object : CountryCodePicker.PhoneNumberInputValidityListener {
			override fun onFinish(picker: CountryCodePicker, isValidNumber: Boolean) {
				buttonAction.setEnabled(isValidNumber)
			}
		})

		buttonAction = findViewById(R.id.action_button)
		buttonAction.setEnabled(false)
		buttonAction.apply(LocatHelper::attachTouchAnimation)
		buttonAction.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				v.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
				submitMobile()
			}
		})
	}

	override fun onResume() {
		super.onResume()

		// A verification is resumed only while its 90 second window is still open
		var hasPending = (PrefService.authTimestamp == -1L ||
			System.currentTimeMillis() - PrefService.authTimestamp < 90000) &&
			PrefService.authFlag &&
			PrefService.authMobile.isNotEmpty()

		// Restarting keeps the first authTimestamp, so the window is not extended. With a start at
		// t=0, a resume at 40 s is pending (40000 < 90000), while a resume at 95 s resets all five
		// values.
		if (hasPending) {
			startVerification(PrefService.authMobile)
		} else {
			PrefService.authFlag = false
			PrefService.authId = ""
			PrefService.authMobile = ""
			PrefService.authCountry = ""
			PrefService.authTimestamp = -1L
		}

		// The code field is shown as soon as a verification is pending, before onCodeSent arrives
		// again.
		showCodeInput(hasPending)

		if (timer == null) {
			timer = Timer("MobileActivityTimer", false)
			timer?.schedule(CounterTask(this), 0, tickPeriod)
		}
	}

	/**
	 * Hides the keyboard for both inputs and stops the countdown. A cancelled Timer cannot
	 * schedule again, so the field is nulled for onResume to build a new one.
	 */
	override fun onStop() {
		super.onStop()
		inputMobile.clearFocus()
		val inputMobileImm = inputMobile.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		inputMobileImm.hideSoftInputFromWindow(inputMobile.windowToken, 0)
		inputCode.clearFocus()
		val inputCodeImm = inputCode.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		inputCodeImm.hideSoftInputFromWindow(inputCode.windowToken, 0)
		timer?.cancel()
		timer?.purge()
		timer = null
	}

	fun submitMobile() {
		// authFlag true means a verification is already running, so repeat submits from the button
		// or keyboard are ignored.
		if (PrefService.authFlag) {
			return
		}
		if (!ccp.isValid()) {
			SnackbarHelper.showSnackbar(rootView, getString(R.string.mobile_invalid))
			return
		}

		var languageTag = Locale.getDefault().language
		// Sets the language used for the verification message to the device language.
		auth.setLanguageCode(languageTag)
		val phoneUtil = PhoneNumberUtil.getInstance()
		try {
			var phone = ccp.getFullNumber()
			val phoneParsed = phoneUtil.parse(phone, ccp.getSelectedCountryNameCode())
			// E.164 is a plus sign, the country calling code and the national number with no
			// spaces, e.g. "+44" followed by the digits.
			val phoneE164 = phoneUtil.format(phoneParsed, PhoneNumberUtil.PhoneNumberFormat.E164)
			if (phoneE164 == null || phoneE164.isEmpty()) {
				SnackbarHelper.showSnackbar(rootView, getString(R.string.mobile_invalid))
				AnalyticsEvents.logOnboardingError(analytics, "num: ${ccp.getFullNumberWithPlus()}, code: ${PrefService.authCountry}")
				return
			}
			startVerification(phoneE164)
		} catch (e: NumberParseException) {
			SnackbarHelper.showSnackbar(rootView, getString(R.string.mobile_invalid))
			AnalyticsEvents.logOnboardingError(analytics, "num: ${ccp.getFullNumberWithPlus()}, code: ${PrefService.authCountry}")
		}
	}

	/**
	 * Leaving the screen abandons the verification, so the stored state is reset before the
	 * activity finishes.
	 */
	override fun onBackPressed() {
		PrefService.authFlag = false
		PrefService.authId = ""
		PrefService.authMobile = ""
		PrefService.authCountry = ""
		PrefService.authTimestamp = -1L
		super.onBackPressed()
	}

    /**
     * Marks the verification running and saves the number before calling the provider, so onResume
     * can restart it. The timestamp is set only once, so repeat calls share one 90-second window.
     */
    private fun startVerification(phone: String) {
		showProgressDialog()

		PrefService.authFlag = true
		PrefService.authMobile = phone
		if (PrefService.authTimestamp == -1L) {
			PrefService.authTimestamp = System.currentTimeMillis()
		}
		val timeOut = 90L
		val unit = TimeUnit.SECONDS
		val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
			// The provider's 90-second timeout ends the attempt: state is cleared and the UI,
			// touched only on the main thread, returns to number entry.
			override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
				super.onCodeAutoRetrievalTimeOut(verificationId)
				PrefService.authFlag = false
				PrefService.authId = ""
				PrefService.authMobile = ""
				PrefService.authCountry = ""
				PrefService.authTimestamp = -1L
				runOnUiThread(object : Runnable {
					override fun run() {
						dismissProgressDialog()
						inputCode.setText(null)
						showCodeInput(false)
						SnackbarHelper.showSnackbar(rootView, getString(R.string.mobile_code_timeout))
					}
				})
			}

			override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
				// The verification id is stored so submitCode can build a credential from it, even
				// after the activity restarts.
				PrefService.authId = verificationId
				runOnUiThread(object : Runnable {
					override fun run() {
						dismissProgressDialog()
						showCodeInput(true)
					}
				})
			}

			// When the provider verifies without a typed code, its credential goes straight to
			// sign-in and skips code entry.
			override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
				signInWithCredential(phoneAuthCredential)
			}

			override fun onVerificationFailed(exception: FirebaseException) {
				PrefService.authFlag = false
				PrefService.authId = ""
				PrefService.authMobile = ""
				PrefService.authCountry = ""
				PrefService.authTimestamp = -1L

				runOnUiThread {
					dismissProgressDialog()
					showCodeInput(false)
					SnackbarHelper.showSnackbar(rootView, getString(R.string.mobile_code_failed))
				}
			}
		}

		PhoneAuthProvider.getInstance(auth).verifyPhoneNumber(phone, timeOut, unit, this, callbacks)
	}

    /**
     * Counts down from the stored start. Started 25,500 ms ago, delta is 64,500, i.e. 64 s, giving
     * "1:04". Past the window it clamps to "0:00", and with no start it shows "1:30".
     */
    fun formatRemainingTime(): String {
        val remainingTime: Int
		if (PrefService.authTimestamp != -1L) {
			val delta = 90000 - (System.currentTimeMillis() - PrefService.authTimestamp)
			remainingTime = Math.max(delta, 0L).toInt();
		} else {
			remainingTime = 90000;
		}
		return String.format("%d:%02d", (remainingTime / 1000) / 60, (remainingTime / 1000) % 60)
	}

	/**
	 * On success the ID token is refreshed with forceRefresh true and its result handed to
	 * MobileUpdateListener. On failure the screen stays on code entry with the digits cleared.
	 */
	fun signInWithCredential(credential: PhoneAuthCredential) {
		auth.signInWithCredential(credential)
			.addOnCompleteListener(object : OnCompleteListener<AuthResult> {
				override fun onComplete(task: Task<AuthResult>) {
					if (task.isSuccessful) {
						auth.currentUser
							?.getIdToken(true)
							?.addOnCompleteListener(MobileUpdateListener(this@MobileActivity))
					} else {
						runOnUiThread {
							dismissProgressDialog()
							inputCode.setText(null)
							SnackbarHelper.showSnackbar(rootView, getString(R.string.mobile_code_failed))
						}
					}
				}
			})
	}

    /**
     * Inputs become INVISIBLE rather than GONE, keeping their layout space, while the counter is
     * GONE. Focus is posted so it runs after the visibility change.
     */
    private fun showCodeInput(show: Boolean) {
        if (show) {
            inputCode.setVisibility(View.VISIBLE)
            val focus = MobileActivity.FocusRunnable(0, this)
            inputMobile.setVisibility(View.INVISIBLE)
            ccp.setVisibility(View.INVISIBLE)
            label.setText(getString(R.string.mobile_code))
            notice.setText(getString(R.string.mobile_code_notice, PrefService.authMobile))
            counter.setVisibility(View.VISIBLE)
            buttonAction.setVisibility(View.INVISIBLE)
            inputCode.post(focus)
        } else {
            inputCode.setVisibility(View.INVISIBLE)
            val focus = MobileActivity.FocusRunnable(1, this)
            inputMobile.setVisibility(View.VISIBLE)
            ccp.setVisibility(View.VISIBLE)
            label.setText(getString(R.string.mobile))
            notice.setText(getString(R.string.mobile_notice))
            counter.setVisibility(View.GONE)
            buttonAction.setVisibility(View.VISIBLE)
            inputMobile.post(focus)
        }
    }

    /**
     * getCredential throws IllegalArgumentException when it rejects the stored id or the code; the
     * catch then returns to number entry.
     */
    fun submitCode(code: String) {
        try {
            val credential: PhoneAuthCredential = PhoneAuthProvider.getCredential(PrefService.authId, code)
            showProgressDialog()
            signInWithCredential(credential)
        } catch (exception: IllegalArgumentException) {
            // Back at number entry, a new submit may start another verification.
            PrefService.authFlag = false
            dismissProgressDialog()
            showCodeInput(false)
            SnackbarHelper.showSnackbar(rootView, getString(R.string.mobile_code_failed))
            Crashlytics.logException(exception)
        }
    }


    /**
     * Mode 0 focuses the code field and mode 1 the number field; any other mode does nothing.
     * target must be a MobileActivity, or the cast throws.
     */
    class FocusRunnable(private val mode: Int, private val target: Any) :
		Runnable {
		override fun run() {
			when (mode) {
				0 -> {
					val editText = (target as MobileActivity).inputCode
					val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					// Focus is requested before showSoftInput, because the keyboard attaches to
					// the focused view.
					editText.requestFocus()
					imm.showSoftInput(editText, 0)
				}
				1 -> {
					val editText = (target as MobileActivity).inputMobile
					val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					editText.requestFocus()
					imm.showSoftInput(editText, 0)
				}
			}
		}
	}
}
