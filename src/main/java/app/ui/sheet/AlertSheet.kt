/*
 * Shows a confirm-or-cancel bottom sheet built from a title, an icon and a button label. create
 * packs those three values into the fragment arguments, onCreate reads them back into fields, and
 * onCreateView binds them to the inflated layout. The confirm card sets a flag before dismissing,
 * and onDismiss passes that flag to resultCallback, so closing by cancel, back or an outside tap
 * reports false. resultCallback is a plain field set by the caller; it is not stored in the
 * arguments. The show listener keeps the sheet collapsed.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.zenrenia.locat.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class AlertSheet : ScopedBottomSheet() {

    private var title = ""
    /**
     * -1 is both the starting value and the fallback onCreate uses when the argument is absent.
     */
    private @DrawableRes var iconResId = -1
    private var buttonText = ""
    var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * Only the confirm click sets this; onDismiss reads it.
     */
    private var confirmed = false

    companion object Factory {
        fun create(
            title: String,
            @DrawableRes iconResId: Int,
            buttonText: String
        ) : AlertSheet {
            return AlertSheet().apply {
                // These keys must match the ones read back in onCreate.
                arguments = Bundle().apply {
                    putString("keyTitle", title)
                    putInt("keyIconId", iconResId)
                    putString("keyButtonText", buttonText)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DimmedBottomSheetDialog)
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            title = args.getString("keyTitle","")
            iconResId = args.getInt("keyIconId", -1)
            buttonText = args.getString("keyButtonText","")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            setOnShowListener(ExpandOnShowListener)
        }
        val view: View = inflater.inflate(R.layout.sheet_alert, container, false)
        view.findViewById<TextView>(R.id.sheet_title).text = title
        view.findViewById<ImageView>(R.id.sheet_confirm_icon).setImageResource(iconResId)
        view.findViewById<TextView>(R.id.sheet_confirm_text).text = buttonText
        view.findViewById<MaterialCardView>(R.id.sheet_confirm_button).setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            // Set before dismiss so onDismiss already sees true.
            confirmed = true
            dialog?.dismiss()
        }
        view.findViewById<MaterialButton>(R.id.sheet_cancel_button).setOnClickListener {
            dialog?.dismiss()
        }
        return view
    }

    /**
     * Runs for every way the dialog closes, so the callback always hears the outcome.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resultCallback?.invoke(confirmed)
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
             * Any state change, such as a drag toward expanded or hidden, is answered by forcing
             * the state back to collapsed.
             */
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
    }
}
