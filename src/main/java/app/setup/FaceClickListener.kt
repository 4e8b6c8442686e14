/*
 * Handles clicks for FaceFragment. A which of 0 moves on through the fragment's listener. A which
 * of 1 gives a haptic tick and starts uploadFace. Any other value throws.
 */
package app.setup

import android.view.HapticFeedbackConstants
import android.view.View

// which: 0 for the card image, 1 for the action button
class FaceClickListener(
    private val which: Int,
    private val fragment: FaceFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (which) {
            0 -> fragment.listener?.onNext()
            1 -> {
                view.performHapticFeedback(
                    HapticFeedbackConstants.CLOCK_TICK
                )
                fragment.uploadFace()
            }
            else -> throw NullPointerException()
        }
    }
}
