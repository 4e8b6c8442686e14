/*
 * Expands one navigation item as the reverse of the hide animation: progress runs from 0 to 1 over
 * animDuration, growing the item from collapsedSize to expandedWidth while the label fades in and
 * widens to labelWidth.
 */
package app.ui.common

import android.animation.Animator
import android.animation.ValueAnimator
import com.zenrenia.locat.widget.navigation.LocatNavItemView

class ShowNavItemAnimation(
    private val itemView: LocatNavItemView
) : Runnable {

    override fun run() {
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = itemView.animDuration
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                // Reassigning layoutParams makes the view lay out again on each frame; at progress
                // 0.25 with expandedWidth 200 and collapsedSize 48 the width is 50 + 36 = 86.
                itemView.layoutParams = itemView.layoutParams
                    .apply {
                        width = (itemView.expandedWidth * progress).toInt() +
                                (itemView.collapsedSize * (1.0f - progress)).toInt()
                    }
                itemView.label.alpha = progress
                itemView.label.layoutParams = itemView.label.layoutParams
                    .apply {
                        width = (itemView.labelWidth * progress).toInt()
                    }

            }
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                    // Clearing the tint list removes the inactive tint that the hide animation
                    // sets, so the icon shows its own colors again.
                    itemView.icon.drawable.setTintList(null)
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }
            })
        }
        animator.start()
    }
}
