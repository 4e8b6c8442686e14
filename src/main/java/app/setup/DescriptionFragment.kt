/*
 * Setup step where the user writes a profile description. The view is pre-filled from
 * ApiService.me.description. A text watcher keeps the action button enabled only while the trimmed
 * text is non-empty, and caps the field's line count. Clicking the button passes the trimmed text
 * to the hosting activity through SetupListener. onResume focuses the field and shows the
 * keyboard, and onPause clears focus and hides it.
 */
package app.setup

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.ui2.BaseFragment
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.analytics.LocatHelper

class DescriptionFragment : BaseFragment() {

    /**
     * Set in onAttach only when the host implements SetupListener, and cleared in onDetach; while
     * null, button clicks give haptic feedback but report nothing.
     */
    private var listener: SetupListener? = null

    private lateinit var inputDescription: EditText
    private lateinit var actionButton: FloatingActionButton

    companion object {
        fun newInstance(): DescriptionFragment {
            return DescriptionFragment()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        // Depends on onCreateView having already assigned inputDescription, as the lifecycle runs
        // it before onPause and onResume.
        val view: View = inputDescription
        view.clearFocus()
        val inputMethodManager = view.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        val view: View = inputDescription
        view.requestFocus()
        val inputMethodManager = view.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.showSoftInput(view, 0)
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
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_description, container, false
        )
        inputDescription = view.findViewById(R.id.input_description)
        inputDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Whitespace-only text such as "   " trims to empty and keeps the button disabled.
                actionButton.isEnabled = editable.trim().toString().length > 0
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Keep the description to at most three lines
                if (inputDescription.lineCount > 3) {
                    // With a collapsed cursor at index 40, this deletes the range 39 to 40,
                    // removing the character just typed that pushed the text to a fourth line.
                    inputDescription.text.delete(
                        inputDescription.selectionEnd - 1,
                        inputDescription.selectionStart
                    )
                }
            }
        })
        actionButton = view.findViewById(R.id.action_button)
        // Disabled at first; the setText at the end of this method fires the watcher, which
        // enables the button if the saved description is not blank.
        actionButton.isEnabled = false
        LocatHelper.attachTouchAnimation(actionButton)

        actionButton.setOnClickListener {
            it.performHapticFeedback(
                HapticFeedbackConstants.CLOCK_TICK
            )
            listener?.onDescriptionEntered(
                inputDescription.text.trim().toString()
            )
        }
        // Must run after actionButton is assigned, because the watcher added above reads
        // actionButton as soon as the text changes.
        inputDescription.setText(ApiService.me.description)
        return view
    }
}
