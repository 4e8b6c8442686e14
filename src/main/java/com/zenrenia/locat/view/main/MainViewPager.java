/*
 * A ViewPager that ignores touch input: both touch hooks return false without calling the
 * superclass, so swipes never change pages and pages can only be switched from code. Child pages
 * still get their touches, and unconsumed events pass up to the parent. A null event throws
 * through the Kotlin null check.
 */
package com.zenrenia.locat.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class MainViewPager extends ViewPager {
    public MainViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (attrs == null) {
            Intrinsics.checkNotNullParameter(null, "attrs");
            throw null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (event == null) {
            Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
        // Not intercepting keeps the child pages' own touch handling working.
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event == null) {
            Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
        return false;
    }
}
