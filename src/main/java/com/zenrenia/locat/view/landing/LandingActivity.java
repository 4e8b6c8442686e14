/*
 * Shows the landing screen and decides on each resume whether to skip straight to LoginActivity or
 * play the intro. onCreate binds the views and the action button, whose tap logs onboarding
 * analytics and opens LoginActivity. onResume reads the auth timestamp, flag and mobile from
 * PrefService. If all three pass, it opens LoginActivity at once; otherwise it plays the intro
 * unless the button is already fully opaque.
 */
package com.zenrenia.locat.view.landing;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.zenrenia.locat.R;
import com.zenrenia.locat.core.PrefService;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.analytics.AnalyticsEvents;
import app.analytics.LocatHelper;
import app.ui.landing.LandingAnimListener;
import app.ui2.BaseActivity;

import java.util.Locale;


public final class LandingActivity extends BaseActivity {
    public View overlayView;
    public View logoView;
    public View titleView;
    public ExtendedFloatingActionButton actionButton;

    @Override
    public void onResume() {
        super.onResume();
        // timeout 90 sec
        boolean authCodeExpired = PrefService.INSTANCE.getAuthTimestamp() != -1L
                && System.currentTimeMillis() - PrefService.INSTANCE.getAuthTimestamp() >= 90000L;
        // Skipping needs all three checks to pass: a timestamp of -1 or one under 90,000 ms old,
        // the auth flag set, and a non-empty mobile. For example, a timestamp 60,000 ms old passes
        // and one 95,000 ms old fails.
        if (!authCodeExpired
                && PrefService.INSTANCE.getAuthFlag()
                && PrefService.INSTANCE.getAuthMobile().length() > 0) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (actionButton.getAlpha() != 1.0F) {
            // Reached only when the skip fails and the button's alpha is not 1.0, so the intro
            // does not replay once the button is fully shown. The overlay runs 1500 ms and then
            // the logo runs 1000 ms, 2500 ms in all. Each update listener is built with its own
            // index, 0 or 1, and this activity.
            ValueAnimator overlayAnimation = ValueAnimator.ofFloat(0.0F, 1.0F);
            overlayAnimation.setDuration(1500L);
            overlayAnimation.addUpdateListener(new AnimationUpdateListener(0, this));
            ValueAnimator logoAnimation = ValueAnimator.ofFloat(0.0F, 1.0F);
            logoAnimation.setDuration(1000L);
            logoAnimation.addUpdateListener(new AnimationUpdateListener(1, this));
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(overlayAnimation, logoAnimation);
            // This listener gets events for the whole set, not for each animator.
            set.addListener(new LandingAnimListener(this));
            // Posting through the button defers the start to the main thread's queue, after
            // onResume returns.
            actionButton.post(new AnimatorStarter(set));
        }
    }

    /**
     * Static accessor that exposes the button to code outside this class.
     */
    public static final ExtendedFloatingActionButton getActionButton(LandingActivity activity) {
        return activity.actionButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        overlayView = findViewById(R.id.overlay_view);
        logoView = findViewById(R.id.logo_view);
        titleView = findViewById(R.id.title_view);
        actionButton = findViewById(R.id.action_button);
        LocatHelper.attachTouchAnimation(actionButton);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Lowercasing with Locale.US keeps the language code's letters the same whatever
                // the device locale is.
                AnalyticsEvents.logOnboardingStart(LandingActivity.this.getAnalytics(),
                        Locale.getDefault().getLanguage().toLowerCase(Locale.US));
                AnalyticsEvents.logUserState(LandingActivity.this.getAnalytics(), false);
                v.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                // Both this tap and the resume skip open LoginActivity, and neither finishes this
                // activity.
                startActivity(new Intent(LandingActivity.this, LoginActivity.class));
            }
        });
    }
}
