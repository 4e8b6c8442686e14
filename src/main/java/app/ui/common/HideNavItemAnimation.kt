/*
 * Collapses one navigation item by animating its width from expandedWidth down to collapsedSize
 * while its label fades out and shrinks to zero width. Running it builds and starts a
 * ValueAnimator over animDuration, so it can be posted to a handler or view, and the icon switches
 * to the inactive tint as soon as the animation starts.
 */
package app.ui.common

import android.animation.Animator
import android.animation.ValueAnimator
import com.zenrenia.locat.widget.navigation.LocatNavItemView

class HideNavItemAnimation(
    private val itemView: LocatNavItemView
) : Runnable {

    override fun run() {
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = itemView.animDuration
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                itemView.layoutParams = itemView.layoutParams
                    .apply {
                        // The two sizes are blended by progress; with expandedWidth 200,
                        // collapsedSize 48 and progress 0.5 this gives 100 + 24 = 124, each term
                        // truncated separately.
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
                    itemView.icon.drawable.setTint(itemView.inactiveColor)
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
