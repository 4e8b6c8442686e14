/*
 * Runnable that starts the wrapped AnimatorSet when run, so the start can be posted to a view's
 * queue.
 */
package com.zenrenia.locat.view.landing;

import android.animation.AnimatorSet;

/**
 * Animator Starter
 */
public final class AnimatorStarter implements Runnable {
    public final AnimatorSet animatorSet;

    public AnimatorStarter(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public final void run() {
        animatorSet.start();
    }
}
