package app.analytics;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drives one AnimatorSet from touch input. A press starts it, and a release cancels it and starts
 * both springs. The set is supplied by the caller, so any other use of it sees these
 * start and cancel calls.
 */
public final class TouchAnimationListener implements View.OnTouchListener {

    public final AnimatorSet animator;
    public final SpringAnimation springX;
    public final SpringAnimation springY;
    public boolean listening;

    public TouchAnimationListener(AnimatorSet animator, SpringAnimation springX, SpringAnimation springY) {
        this.animator = animator;
        this.springX = springX;
        this.springY = springY;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullExpressionValue(motionEvent, "motionEvent");
        // Only ACTION_DOWN and ACTION_UP are handled. ACTION_CANCEL and moves leave the animation
        // running.
        switch (motionEvent.getAction()) {
            // 누를 때
            case MotionEvent.ACTION_DOWN: {
                // The listener is added once, before the first start, so every press reports its
                // start exactly once.
                if (!listening) animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (animator == null) {
                            Intrinsics.checkNotNullParameter(null, "animator");
                            throw null;
                        }
                        // Both springs are cancelled when the animation reports its start, not
                        // directly on the touch.
                        springX.cancel();
                        springY.cancel();
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (animator == null) {
                            Intrinsics.checkNotNullParameter(null, "animator");
                            throw null;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        if (animator == null) {
                            Intrinsics.checkNotNullParameter(null, "animator");
                            throw null;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        if (animator == null) {
                            Intrinsics.checkNotNullParameter(null, "animator");
                            throw null;
                        }
                    }
                });
                listening = true;
                animator.start();
                break;
            }

            // 땔 때
            case MotionEvent.ACTION_UP: {
                animator.cancel();
                springX.start();
                springY.start();
                break;
            }
        }
        // Returning false leaves the event to the view's own onTouchEvent, so its click handling
        // still runs.
        return false;
    }
}
