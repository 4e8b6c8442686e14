package com.zenrenia.locat.view.landing;

import android.animation.ValueAnimator;

/**
 * target must be a LandingActivity. Mode 0 fades the overlay in, mode 1 the logo and the title;
 * other modes do nothing.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AnimationUpdateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        LandingActivity activity = (LandingActivity) target;
        if (mode == 0) {
            activity.overlayView.setAlpha(alpha);
        } else if (mode == 1) {
            activity.logoView.setAlpha(alpha);
            activity.titleView.setAlpha(alpha);
        }
    }
}
