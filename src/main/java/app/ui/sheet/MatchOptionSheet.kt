/*
 * Shows a bottom sheet with report, unmatch and cancel choices and hands the chosen MatchOption to
 * onOptionSelected. onCreate picks the dimmed dialog style. onCreateView builds the content and
 * registers SheetShowListener on the dialog, and on show that listener collapses the sheet and
 * pushes it back to collapsed on every state change. Outside taps and the cancel button close the
 * sheet.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrenia.locat.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class MatchOptionSheet : ScopedBottomSheet() {

    companion object {

        fun newInstance() = MatchOptionSheet()

    }

    /**
     * Each option carries an integer code: 1 for Report and 2 for Unmatch.
     */
    enum class MatchOption(val value: Int) {
        Report(1), Unmatch(2)
    }

    /**
     * Stays null until the host assigns it; while it is null, the option taps only give haptic
     * feedback.
     */
    var onOptionSelected: ((MatchOption) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog already exists when onCreateView runs but is shown later, so the show
        // listener registered here is in place for the first show.
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            setOnShowListener(SheetShowListener)
        }

        val view = inflater.inflate(R.layout.sheet_match_option, container, false)

        view.findViewById<MaterialCardView>(R.id.sheet_report_button).setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            // This handler does not dismiss the dialog, unlike the cancel button.
            onOptionSelected?.invoke(MatchOption.Report)
        }

        view.findViewById<MaterialCardView>(R.id.sheet_unmatch_button).setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            onOptionSelected?.invoke(MatchOption.Unmatch)
        }

        view.findViewById<MaterialButton>(R.id.sheet_cancel_button).setOnClickListener {
            dialog?.dismiss()
        }

        return view
    }

    private object SheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface) {
            // The !! throws if no view has the design_bottom_sheet id, and the cast throws if the
            // dialog is not a BottomSheetDialog.
            val sheetView = (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
            val sheetBehavior = BottomSheetBehavior.from(sheetView)

            sheetBehavior.setHideable(true)
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)

            sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Each state change repeats the setState(STATE_COLLAPSED) call made when the
                    // sheet is shown.
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.DimmedBottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

}
