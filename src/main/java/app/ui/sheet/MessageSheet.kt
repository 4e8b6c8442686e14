/*
 * Shows a bottom sheet with a message field, a price line and a send button. create stores a User
 * in the fragment arguments. onCreateView shows the price, using the free wording when it is 0. It
 * wires send to record a flag and the trimmed text before dismissing, and onDismiss hands both to
 * onResult. onResume and onPause show and hide the keyboard for the field. A show listener keeps
 * the sheet collapsed.
 */
package app.ui.sheet

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.data.User
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class MessageSheet : ScopedBottomSheet() {

    var onResult: ((Boolean, String) -> Unit)? = null
    /**
     * Kept so onResume and onPause can reach the field after the view is built.
     */
    private var messageInput: EditText? = null
    /**
     * Only the send click changes these two; any other close reports false and an empty message.
     */
    private var sent = false
    private var message = ""

    companion object Factory {
        fun create(user: User): MessageSheet {
            return MessageSheet().apply {
                arguments = Bundle().apply {
                    putSerializable("keyUser", user)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.DimmedBottomSheetDialog)
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val user = args.getSerializable("keyUser") as User
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog?.apply {
            // ADJUST_RESIZE lets the window shrink when the keyboard opens, so the field stays in
            // view.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setCanceledOnTouchOutside(true)
            setOnShowListener(ExpandOnShowListener)
        }
        val view: View = inflater.inflate(R.layout.sheet_purchase_message, container, false)
        // A price of 0 shows purchase_free; any other value, e.g. 5, is formatted into
        // purchase_confirm.
        val priceMessage = ApiService.prices.getPriceMessage()
        view.findViewById<TextView>(R.id.sheet_purchase_price_text)
            .text = if (priceMessage == 0) {
                getString(R.string.purchase_free)
            } else {
                getString(R.string.purchase_confirm, priceMessage)
            }
        messageInput = view.findViewById(R.id.input_message)
        view.findViewById<MaterialButton>(R.id.message_send_button).setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            sent = true
            // Surrounding whitespace is dropped, e.g. "  hi  " becomes "hi"; this happens before
            // dismiss so onDismiss sends the final text.
            messageInput?.let { input ->
                message = input.text.trim().toString()
            }
            dialog?.dismiss()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        messageInput?.apply {
            // The field is focused first because showSoftInput acts on a focused view.
            requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        messageInput?.apply {
            clearFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The field's window token identifies which window's keyboard to close.
            imm.hideSoftInputFromWindow(this.windowToken, 0)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onResult?.invoke(sent, message)
    }

    object ExpandOnShowListener: DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            (dialog as BottomSheetDialog).apply {
                val sheet = findViewById<View>(R.id.design_bottom_sheet)
                BottomSheetBehavior.from(sheet!!).apply {
                    isHideable = true
                    state = BottomSheetBehavior.STATE_COLLAPSED

                    addBottomSheetCallback(CollapseCallback(this))
                }
            }
        }

        class CollapseCallback(
            private val behavior: BottomSheetBehavior<*>
        ): BottomSheetBehavior.BottomSheetCallback() {

            /**
             * Any state change is answered by forcing the state back to collapsed.
             */
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
    }
}
