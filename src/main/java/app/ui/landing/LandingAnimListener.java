/*
 * When the animation it listens to ends, it makes the landing activity's action button fully
 * opaque and springs it from 90% scale back to full size on both axes. Start and repeat events do
 * nothing.
 */
package app.ui.landing;

import android.animation.Animator;
import android.view.View;

import com.zenrenia.locat.view.landing.LandingActivity;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public final class LandingAnimListener implements Animator.AnimatorListener {

    public final LandingActivity activity;

    public LandingAnimListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Scale and alpha are set before the springs start, so the bounce begins from 0.9. The
        // following setScale pair writes the same values to the same view again.
        LandingActivity.getActionButton(activity).setScaleX(0.9f);
        LandingActivity.getActionButton(activity).setScaleY(0.9f);
        LandingActivity.getActionButton(activity).setAlpha(1f);
        View button = LandingActivity.getActionButton(activity);
        button.setScaleX(0.9f);
        button.setScaleY(0.9f);
        // Each axis needs its own SpringAnimation because one animation drives one property. Both
        // use medium stiffness and high-bounce damping, a ratio below 1, so the scale overshoots 1
        // before it settles.
        SpringForce xSpring = new SpringForce(1);
        xSpring.setStiffness(SpringForce.STIFFNESS_MEDIUM);
        xSpring.setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY);
        // The final value 1f matches the spring's final position of 1, the button's normal size.
        SpringAnimation xAnim = new SpringAnimation(button, DynamicAnimation.SCALE_X, 1f);
        xAnim.setSpring(xSpring);
        SpringForce ySpring = new SpringForce(1);
        ySpring.setStiffness(SpringForce.STIFFNESS_MEDIUM);
        ySpring.setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY);
        SpringAnimation yAnim = new SpringAnimation(button, DynamicAnimation.SCALE_Y, 1f);
        yAnim.setSpring(ySpring);
        xAnim.start();
        yAnim.start();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    /**
     * Android still calls onAnimationEnd after a cancel, so the bounce runs then as well.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

}
