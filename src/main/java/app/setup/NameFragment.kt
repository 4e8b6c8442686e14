/*
 * Collects the user's name during a setup flow and passes it to the host activity once the server
 * accepts it. The host becomes the listener only if it implements SetupListener. As the user
 * types, the trimmed text sets the length notice and enables the action button. The button or an
 * editor action then calls checkName, which runs ApiService.checkName in a coroutine with a
 * progress dialog. The keyboard is shown on resume and hidden on pause.
 */
package app.setup

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.analytics.SnackbarHelper
import app.ui2.BaseFragment
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import app.analytics.LocatHelper

class NameFragment : BaseFragment() {

    /**
     * Stays null if the host does not implement SetupListener, and is reset on detach, so an
     * accepted name is then not reported to anyone.
     */
    private var listener: SetupListener? = null
    /**
     * The text watcher uses notice and actionButton, but both are assigned only further down in
     * onCreateView, so no text change may fire before then.
     */
    lateinit var notice: TextView
    lateinit var inputName: EditText
    lateinit var actionButton: FloatingActionButton

    companion object {

        /**
         * The isLast flag is stored as "keyIsLast"; when true, onCreateView shows a done icon
         * instead of the default one.
         */
        fun newInstance(isLast: Boolean): NameFragment {

            return NameFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean("keyIsLast", isLast)
                }
            }
        }

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()

        // This relies on onCreateView having set inputName, which happens before onResume.
        inputName.requestFocus()
        val imm = inputName.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(inputName, 0)
    }

    override fun onPause() {
        super.onPause()
        inputName.clearFocus()
        val imm = inputName.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputName.windowToken, 0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SetupListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_name, container, false)

        inputName = view.findViewById(R.id.input_name)
        inputName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

                // Typing "  Ann " gives "Ann", so the notice shows 3 and the button is enabled.
                // Blank input gives a length of 0 and disables the button.
                val text = editable?.trim().toString()
                notice.text = getString(R.string.name_notice, text.length)
                actionButton.isEnabled = text.isNotEmpty()
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int,
                                       count: Int) = Unit

        })
        inputName.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            // Every editor action, not only a specific IME action, runs the check while the button
            // is enabled; a hardware Enter runs it on its press only. Returning true consumes it.
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionButton.isEnabled && event?.action != KeyEvent.ACTION_UP) checkName()
                return true
            }

        })

        notice = view.findViewById(R.id.notice)
        // The first notice counts the untrimmed text, while later updates count the trimmed text.
        notice.text = getString(R.string.name_notice, inputName.text.length)

        actionButton = view.findViewById(R.id.action_button)
        // The button starts disabled until the watcher sees text that is not blank.
        actionButton.isEnabled = false
        LocatHelper.attachTouchAnimation(actionButton)
        actionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                checkName()
            }
        })
        val bundle = arguments
        // If there are no arguments, the default icon is kept.
        if (bundle != null && bundle.getBoolean("keyIsLast")) {
            actionButton.setImageResource(R.drawable.baseline_done_24)
        }

        return view
    }

    private fun checkName() {

        launch {

            showProgressDialog()

            // The name is trimmed the same way as in the watcher, so the server checks exactly the
            // text whose length was shown.
            val name = inputName.text.trim().toString()
            val result = ApiService.checkName(name)

            hideProgressDialog()

            // A rejected name only shows an error, and the host is not told.
            if (!result) {
                SnackbarHelper.showTopSnackbar(view, getString(R.string.error_name))
                return@launch
            }

            // Only a name the server accepts reaches the host.
            listener?.onNameChanged(name)
        }

    }

}
