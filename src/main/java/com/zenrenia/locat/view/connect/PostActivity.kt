/*
 * Shows the image whose Uri arrives in the launching intent, takes a description of at most three
 * lines, and publishes it as a post. Publishing runs in a coroutine: the photo is uploaded first,
 * and only a non-empty URL from that upload leads to the create-post request. On success an
 * analytics event is logged and one of two dialogs is shown, each of which closes the screen. The
 * back key asks for confirmation through an alert sheet before finishing.
 */
package com.zenrenia.locat.view.connect

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.core.AwsService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import app.ui2.BaseActivity
import app.ui.sheet.AlertSheet
import app.analytics.SnackbarHelper
import app.analytics.AnalyticsEvents
import kotlinx.coroutines.launch
import java.util.Locale

class PostActivity : BaseActivity() {

    private lateinit var imageView: ImageView
    private lateinit var inputDescription: EditText
    private lateinit var postButton: MaterialButton

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager

        val title = getString(R.string.alert_discard)
        val button = getString(R.string.close)

        val sheetTag = "LocatAlertSheet"
        // The tag lookup keeps repeated back presses from stacking a second sheet on top of one
        // that is already open.
        if (fragmentManager.findFragmentByTag(sheetTag) == null) {
            AlertSheet.create(title, R.drawable.ic_trash, button).apply {
                // Only the close button finishes the activity; any other way of leaving the sheet
                // keeps the draft on screen.
                resultCallback = { hasPressedCloseButton ->
                    if (hasPressedCloseButton) {
                        finish()
                    }
                }
            }.show(fragmentManager, sheetTag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post)

        (intent.extras?.getParcelable<Uri>("keyImage") as? Uri)?.apply {
            // The views are bound only inside this block, so the lateinit fields are set only when
            // the extra holds a Uri.
            imageView = findViewById(R.id.image_view)
            Glide.with(imageView).load(this).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)

            inputDescription = findViewById(R.id.input_description)
            inputDescription.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(editable: Editable) { }

                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    // Keep the description to at most three lines
                    if (inputDescription.lineCount > 3) {
                        // With no selection, start and end equal the cursor, so this removes the
                        // character before it. Typing a newline at position 40 that makes a fourth
                        // line gives delete(39, 40). The deletion fires this listener again until
                        // three lines remain.
                        inputDescription.text.delete(inputDescription.selectionEnd - 1, inputDescription.selectionStart)
                    }
                }
            })

            postButton = findViewById(R.id.post_button)
            postButton.setOnClickListener {
                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                // Inside apply, this is the image Uri read from the intent.
                post(this, inputDescription.text.toString())
            }
        } ?: finish()
    }

    override fun onStart() {
        super.onStart()
        // Focusing and asking for the soft keyboard on every start lets the user type at once
        // after returning to the screen.
        inputDescription.requestFocus()
        (inputDescription.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(inputDescription, 0)
    }

    override fun onStop() {
        super.onStop()
        // Clearing focus and hiding the keyboard here keeps it from staying open over the next
        // screen.
        inputDescription.clearFocus()
        (inputDescription.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(inputDescription.windowToken, 0)
    }

    fun post(imageUri: Uri, description: String) {
        launch {
            showProgressDialog()

            val uuid = ApiService.me.uuid
            val photoUrl = AwsService.uploadUserPhoto(uuid, imageUri, AwsService.PhotoType.Image)
            // An empty URL is how an upload failure shows up here, so the post request is skipped
            // and the progress dialog is closed before the error snackbar.
            if (photoUrl.isEmpty()) {
                dismissProgressDialog()
                SnackbarHelper.showTopSnackbar(rootView, getString(R.string.error_image))
                return@launch
            }

            val uploadResponse = ApiService.createPost(image = photoUrl, description = description)
            // The first value of the pair chooses between the promote dialog and the complete
            // dialog; the second is the result code.
            val showInteractionAlert = uploadResponse.first
            when (uploadResponse.second) {
                ApiCode.SUCCESS -> {
                    val gender = ApiService.me.gender
                    val age = ApiService.me.age
                    val language = Locale.getDefault().language.lowercase(Locale.US)
                    // The country comes from the SIM and is lower-cased so that it matches the
                    // lower-cased language code.
                    val countryIso = (applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.lowercase(Locale.getDefault())
                    AnalyticsEvents.logPostUpload(analytics, gender, age, language, countryIso)

                    dismissProgressDialog()
                    if (showInteractionAlert) {
                        showPromoteDialog { finish() }
                    } else {
                        showCompleteDialog { finish() }
                    }
                }
                else -> {
                    dismissProgressDialog()
                    SnackbarHelper.showTopSnackbar(rootView, getString(R.string.error_default))
                }
            }
        }
    }
}
