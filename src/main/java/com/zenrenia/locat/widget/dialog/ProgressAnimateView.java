/*
 * Draws a logo over a filled circle and can rock the logo back and forth like a pendulum. The view
 * asks for a 160dp square. onDraw fits the logo around a square inset 50dp from each side of that
 * size, then rotates it by rotateAngle about the logo's bottom centre. startSpinAnimation drives
 * rotateAngle through its setter and redraws on every frame, and detaching the view cancels it.
 */
package com.zenrenia.locat.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zenrenia.locat.R;

import androidx.core.content.ContextCompat;

import kotlin.math.MathKt;

public final class ProgressAnimateView extends View {
    /**
     * Both sizes are dp values converted to pixels from the system display density, so at 320 dpi
     * baseSize is 160 * 2 = 320 px and logoInset is 100 px.
     */
    public final float baseSize = 160 * (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    public final int logoInset = (int) (50 * (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    public final float centerXFactor = 0.5f;
    public final float centerYFactor = 1.0f;
    public final RectF targetRect = new RectF();
    public Paint backgroundPaint;
    public Drawable logo;
    /**
     * Degrees of rotation applied in onDraw; the animator writes it through setRotateAngle.
     */
    public float rotateAngle;
    /**
     * The running swing; a new start or detaching the view cancels it.
     */
    public ObjectAnimator spinAnimator;


    @Override
    public void onDraw(Canvas canvas) {
        Drawable logo = this.logo;
        if (logo == null) {
            return;
        }
        // The circle's centre and radius both come from the width, so it is centred at (w/2, w/2).
        float radius = ((float) getWidth()) / 2.0f;
        canvas.drawCircle(radius, radius, radius, this.backgroundPaint);
        canvas.save();
        this.targetRect.left = (float) this.logoInset;
        this.targetRect.top = (float) this.logoInset;
        this.targetRect.right = this.baseSize - ((float) this.logoInset);
        this.targetRect.bottom = this.baseSize - ((float) this.logoInset);
        RectF logoRect = new RectF(0.0f, 0.0f, (float) logo.getIntrinsicWidth(), (float) logo.getIntrinsicHeight());
        Matrix targetToLogo = new Matrix();
        // Fitting the target onto the logo with CENTER and then inverting the matrix scales the
        // logo until its shorter side matches the target, centred on it, so the logo covers the
        // target. With base 160, inset 50 (target 50..110) and a 120x60 logo, the scale is 1 and
        // the bounds become 20..140 by 50..110.
        targetToLogo.setRectToRect(this.targetRect, logoRect, Matrix.ScaleToFit.CENTER);
        Matrix logoToTarget = new Matrix();
        targetToLogo.invert(logoToTarget);
        logoToTarget.mapRect(logoRect);
        logo.setBounds(MathKt.roundToInt(logoRect.left), MathKt.roundToInt(logoRect.top),
                MathKt.roundToInt(logoRect.right), MathKt.roundToInt(logoRect.bottom));
        Rect bounds = logo.getBounds();
        // Pivot for the swing: horizontal centre of the logo, at its bottom edge
        float pivotX = (this.centerXFactor * ((float) bounds.width())) + ((float) bounds.left);
        float pivotY = (this.centerYFactor * ((float) bounds.height())) + ((float) bounds.top);
        canvas.rotate(this.rotateAngle, pivotX, pivotY);
        logo.draw(canvas);
        canvas.restore();
    }

    public ProgressAnimateView(Context context) {
        super(context);
        setUpAttributes(context, null);
    }

    public ProgressAnimateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setUpAttributes(context, attributeSet);
    }

    public ProgressAnimateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setUpAttributes(context, attributeSet);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of the two, and UNSPECIFIED the desired
     * size; desired 320 under AT_MOST 200 gives 200.
     */
    public final int measureDimension(int desiredSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.AT_MOST) {
            return mode != MeasureSpec.EXACTLY ? desiredSize : size;
        }
        return Math.min(desiredSize, size);
    }

    @SuppressLint({"AnimatorKeep"})
    public final void startSpinAnimation() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        // The property name is resolved at run time to setRotateAngle, hence the keep-lint
        // suppression; that setter does not invalidate, so the update listener requests a redraw
        // on each frame.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotateAngle", 16.0f, -16.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                ProgressAnimateView.this.postInvalidate();
            }
        });
        // One 600 ms sweep from 16 to -16 degrees, reversed and repeated forever, gives the
        // continuous swing.
        animator.setDuration(600L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        spinAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
    }

    public final void setRotateAngle(float angle) {
        this.rotateAngle = angle;
    }

    public final void setUpAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressAnimateView);
        // showCircle defaults to true. When it is false the circle is transparent, so only the logo
        // shows.
        boolean showCircle = attributes.getBoolean(R.styleable.ProgressAnimateView_showCircle, true);
        // The TypedArray is recycled right after its single read, as the platform requires.
        attributes.recycle();
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(showCircle ? ContextCompat.getColor(context, R.color.alpha60) : Color.TRANSPARENT);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setAntiAlias(true);
        // Every instance loads the same drawable; if it resolves to null, onDraw returns before
        // drawing even the circle.
        this.logo = context.getDrawable(R.drawable.icon_logo);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions request baseSize truncated to int, so an unconstrained view is square.
        setMeasuredDimension(measureDimension((int) this.baseSize, widthMeasureSpec), measureDimension((int) this.baseSize, heightMeasureSpec));
    }
}
