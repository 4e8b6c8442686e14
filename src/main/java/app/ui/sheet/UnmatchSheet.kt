/*
 * Asks the user to confirm unmatching the requester of the MatchItem that create stores in its
 * arguments. Confirming calls onUnmatch with true and then dismisses. Cancel, touching outside or
 * back close the sheet without calling onUnmatch. A shared show listener pins the sheet in the
 * collapsed state, as in ReportSheet.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrenia.locat.R
import com.zenrenia.locat.data.MatchItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * A bottom sheet prompt displayed when unmatching a user.
 */
class UnmatchSheet : ScopedBottomSheet() {

    /**
     * Called only from the unmatch button and only ever with true, so a caller that gets no call
     * can treat the sheet as cancelled.
     */
    var onUnmatch: ((Boolean) -> Unit)? = null

    var item: MatchItem? = null

    private var cachedViews: HashMap<Any, Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.DimmedBottomSheetDialog)
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The unchecked cast fails if "keyMatch" is missing, so the sheet must be built
            // through create.
            item = getSerializable("keyMatch") as MatchItem
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Captured once; when it is null, the listener setup and the dismiss after confirming are
        // skipped.
        val sheetDialog = dialog
        sheetDialog?.apply {
            setCanceledOnTouchOutside(true)
            setOnShowListener(UnmatchSheetShowListener.instance)
        }
        return inflater.inflate(R.layout.sheet_unmatch, container, false).apply {
            findViewById<TextView>(R.id.sheet_title).apply {
                // If the item, its requester or the name is null, the title is formatted with an
                // empty string.
                text = getString(R.string.unmatch_someone, item?.requester?.name ?: "")
            }

            findViewById<MaterialCardView>(R.id.sheet_unmatch_button).setOnClickListener {
                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                // The callback runs before dismiss, while the sheet is still showing.
                onUnmatch?.invoke(true)
                sheetDialog?.dismiss()
            }

            findViewById<MaterialButton>(R.id.sheet_cancel_button).setOnClickListener {
                dialog?.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    companion object {

        /**
         * Creates an instance of [UnmatchSheet].
         */
        fun create(match: MatchItem): UnmatchSheet = UnmatchSheet().apply {
            arguments = Bundle().apply {
                // Keeping the match in the arguments Bundle lets onCreate restore it when the
                // fragment is recreated.
                putSerializable("keyMatch", match)
            }
        }
    }

    class UnmatchSheetShowListener : DialogInterface.OnShowListener {

        override fun onShow(dialog: DialogInterface) {
            val bottomSheet = (dialog as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet)
            // This expects a BottomSheetDialog holding design_bottom_sheet; the cast or the !!
            // throws otherwise.
            BottomSheetBehavior.from(bottomSheet!!).apply {
                isHideable = true
                state = BottomSheetBehavior.STATE_COLLAPSED
                addBottomSheetCallback(UnmatchSheetBottomSheetCallback(this))
            }
        }

        class UnmatchSheetBottomSheetCallback(private val behavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            // Keeps the sheet collapsed whatever state it is moved to.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        companion object {
            /**
             * A single stateless listener is shared by every UnmatchSheet.
             */
            val instance = UnmatchSheetShowListener()
        }
    }
}
