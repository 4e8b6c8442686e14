/*
 * Collects a free-text message and sends it either as a report about a User or as a general
 * contact message, depending on the "keyReport" extra. onCreate sets the label and hint for that
 * mode and adds a watcher that caps the input at three lines and enables sending only for
 * non-blank text. The keyboard is shown on resume and hidden on pause. Sending runs in a coroutine
 * between progress dialogs and finishes the activity once the completion dialog calls back.
 */
package com.zenrenia.locat.view.setup

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.ui.sheet.ReportSheet
import app.ui2.BaseActivity
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.data.User
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import app.analytics.LocatHelper

class ContactActivity: BaseActivity() {

    private var isReport = false
    private var user: User? = null

    private lateinit var label: TextView
    private lateinit var inputContact: EditText
    private lateinit var actionButton: FloatingActionButton


    override fun onPause() {
        super.onPause()

        inputContact.clearFocus()
        // Pause clears focus and hides the keyboard, and onResume reverses this by refocusing the
        // field and showing the keyboard again.
        val imm = inputContact.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputContact.windowToken, 0)
    }


    override fun onResume() {
        super.onResume()

        inputContact.requestFocus()
        val imm = inputContact.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(inputContact, 0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_contact)

        // With no extras this falls back to contact mode, and the user stays null.
        isReport = intent.extras?.getBoolean("keyReport") ?: false
        user = intent.extras?.getSerializable("keyUser") as User?

        label = findViewById(R.id.label)
        label.text = getString(if (isReport) R.string.report else R.string.setting_contact)

        inputContact = findViewById(R.id.input_contact)
        inputContact.hint = getString(if (isReport) R.string.report_enter_more_information else R.string.setting_contact_hint)
        inputContact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Keep the input at no more than three lines
                if (inputContact.lineCount > 3) {
                    // With no selection, start equals end, so one character before the cursor is
                    // removed; for example, with the cursor at 40 this calls delete(39, 40).
                    val cursorPosition = inputContact.selectionEnd
                    inputContact.text.delete(cursorPosition - 1, inputContact.selectionStart)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // Trimming keeps whitespace-only input from enabling the button.
                actionButton.isEnabled = editable.trim().isNotEmpty()
            }
        })

        actionButton = findViewById(R.id.action_button)
        // The button starts disabled because the field begins empty and the watcher only runs when
        // the text changes.
        actionButton.isEnabled = false
        LocatHelper.attachTouchAnimation(actionButton)
        actionButton.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            sendContact()
        }
    }


    private fun sendContact() {
        launch {
            if (isReport) {
                // Without a user the whole coroutine returns here, so no request is sent and no
                // completion dialog is shown.
                val reportedUser = user ?: return@launch
                val message = inputContact.text.trim().toString()
                if (message.isNotEmpty()) {
                    showProgressDialog()
                    ApiService.updateUserReport(reportedUser, ReportSheet.ReportType.Other, message)
                    dismissProgressDialog()
                }
            } else {
                val message = inputContact.text.trim().toString()
                showProgressDialog()
                ApiService.contact(message)
                dismissProgressDialog()
            }

            // Reached after either branch, including a report whose trimmed message was empty. The
            // activity finishes only when the dialog invokes this callback.
            showCompleteDialog {
                finish()
            }
        }
    }
}
