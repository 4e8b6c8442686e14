/*
 * Shows a report prompt for the User stored in its arguments by create and hands the chosen
 * ReportType to resultCallback when the sheet closes. The Picture and Spam buttons send a report
 * through ApiService inside a coroutine, then record the type and dismiss. The Other button opens
 * ContactActivity with the user instead, and Cancel only dismisses. Every dismissal ends in
 * onDismiss, which passes whatever reportType holds at that moment. A shared show listener keeps
 * the sheet pinned in the collapsed state.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.data.User
import com.zenrenia.locat.view.setup.ContactActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.launch

/**
 * A bottom sheet prompt displayed when reporting a user.
 */
class ReportSheet : ScopedBottomSheet() {

    /**
     * Filled in onCreate from the "keyUser" argument; while it is null, the Picture, Spam and
     * Other buttons do nothing.
     */
    var user: User? = null
    /**
     * Called from onDismiss with the stored reportType.
     */
    var resultCallback: ((ReportType) -> Unit)? = null

    private var cachedViews: HashMap<Any, Any>? = null
    /**
     * Defaults to Cancel, so closing the sheet without a button (touch outside or back) reports
     * Cancel.
     */
    var reportType: ReportType = ReportType.Cancel

    /**
     * The type of report.
     */
    enum class ReportType(val value: Int) {
        Cancel(0),
        Picture(10),
        Spam(20),
        Other(30); // Redirect to Contact page.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, while no dialog exists yet, so the dimmed theme
        // is used when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DimmedBottomSheetDialog)
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The unchecked cast fails if "keyUser" is absent, so the sheet must be built through
            // create.
            user = getSerializable("keyUser") as User
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is null when the fragment is not shown as a dialog; the listener setup and every
        // dismiss through sheetDialog are then skipped.
        val sheetDialog = dialog
        sheetDialog?.apply {
            setCanceledOnTouchOutside(true)
            setOnShowListener(ReportSheetShowListener.instance)
        }
        return inflater.inflate(R.layout.sheet_report, container, false).apply {
            findViewById<TextView>(R.id.sheet_title).apply {
                text = getString(R.string.report_someone, user?.name)
            }
            findViewById<MaterialCardView>(R.id.sheet_photo_button).setOnClickListener {
                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                // reportType is set and the sheet dismissed only after updateUserReport returns,
                // so the callback sees Picture only once the call has completed.
                launch {
                    val reportedUser = user ?: return@launch
                    ApiService.updateUserReport(reportedUser, ReportType.Picture, "")
                    reportType = ReportType.Picture
                    sheetDialog?.dismiss()
                }
            }
            findViewById<MaterialCardView>(R.id.sheet_spam_button).setOnClickListener {
                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                launch {
                    val reportedUser = user ?: return@launch
                    ApiService.updateUserReport(reportedUser, ReportType.Spam, "")
                    reportType = ReportType.Spam
                    sheetDialog?.dismiss()
                }
            }
            findViewById<MaterialCardView>(R.id.sheet_other_button).setOnClickListener {
                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                // No ApiService call is made here; the report is handed to ContactActivity, which
                // is flagged by "keyReport" set to true.
                user?.let { reportedUser ->
                    val contactIntent = Intent(requireContext(), ContactActivity::class.java).apply {
                        putExtra("keyReport", true)
                        putExtra("keyUser", reportedUser)
                    }
                    startActivity(contactIntent)
                    reportType = ReportType.Other
                    sheetDialog?.dismiss()
                }
            }
            findViewById<MaterialButton>(R.id.sheet_cancel_button).setOnClickListener {
                reportType = ReportType.Cancel
                dialog?.dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every way the sheet closes, so the callback always receives the last
        // recorded type.
        resultCallback?.invoke(reportType)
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
         * Creates an instance of [ReportSheet].
         */
        fun create(user: User): ReportSheet = ReportSheet().apply {
            // Keeping the user in the arguments Bundle lets onCreate read it again when the
            // fragment is recreated.
            arguments = Bundle().apply {
                putSerializable("keyUser", user)
            }
        }
    }

    class ReportSheetShowListener : DialogInterface.OnShowListener {

        override fun onShow(dialog: DialogInterface) {
            val bottomSheet = (dialog as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet)
            // This assumes a BottomSheetDialog that contains design_bottom_sheet; the cast or the
            // !! throws otherwise.
            BottomSheetBehavior.from(bottomSheet!!).apply {
                isHideable = true
                state = BottomSheetBehavior.STATE_COLLAPSED
                // A new callback is added on each show and is given this behavior so it can reset
                // the state.
                addBottomSheetCallback(ReportSheetBottomSheetCallback(this))
            }
        }

        class ReportSheetBottomSheetCallback(private val behavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            // Keeps the sheet collapsed whatever state it is moved to.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        companion object {
            /**
             * A single stateless listener is shared by every ReportSheet.
             */
            val instance = ReportSheetShowListener()
        }
    }
}
