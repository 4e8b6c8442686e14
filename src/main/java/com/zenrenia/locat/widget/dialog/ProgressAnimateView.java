package com.zenrenia.locat.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zenrenia.locat.R;

import androidx.core.content.ContextCompat;

import kotlin.math.MathKt;

public final class ProgressAnimateView extends View {
    /**
     * baseSize is 160dp in pixels and is both the desired width and height. At 480 dpi it is 480
     * px.
     */
    public final float baseSize = 160 * (Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f);
    /**
     * At 160 dpi the logo area spans 50 to 110, a 60 px square.
     */
    public final int logoInset = (int) (50 * (Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f));
    public final float centerXFactor = 0.5f;
    public final float centerYFactor = 1.0f;
    public final RectF targetRect = new RectF();
    public Paint backgroundPaint;
    public Drawable logo;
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
        // The circle uses the width for both centre coordinates, so it is round and centred only
        // when the view is square.
        float radius = ((float) getWidth()) / 2.0f;
        Paint paint = this.backgroundPaint;
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.save();
        // The logo area is derived from baseSize, not the measured size, so a larger or smaller
        // view does not move or rescale the logo.
        RectF rectF = this.targetRect;
        rectF.left = (float) this.logoInset;
        rectF.top = (float) this.logoInset;
        rectF.right = this.baseSize - ((float) this.logoInset);
        rectF.bottom = this.baseSize - ((float) this.logoInset);
        RectF rectF2 = new RectF(0.0f, 0.0f, (float) logo.getIntrinsicWidth(), (float) logo.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        // The matrix maps the target into the logo rect, and its inverse maps the logo onto the
        // target. The logo is centred with its shorter side filling the target. A 100x50 logo at
        // 160 dpi becomes 20,50 to 140,110 and overflows sideways.
        matrix.setRectToRect(this.targetRect, rectF2, Matrix.ScaleToFit.CENTER);
        Matrix matrix2 = new Matrix();
        matrix.invert(matrix2);
        matrix2.mapRect(rectF2);
        logo.setBounds(MathKt.roundToInt(rectF2.left), MathKt.roundToInt(rectF2.top),
                MathKt.roundToInt(rectF2.right), MathKt.roundToInt(rectF2.bottom));
        Rect bounds = logo.getBounds();
        // Pivot for the swing: horizontal centre of the logo, at its bottom edge
        float width = (this.centerXFactor * ((float) bounds.width())) + ((float) bounds.left);
        float height = (this.centerYFactor * ((float) bounds.height())) + ((float) bounds.top);
        // Only the logo is rotated, between save and restore; the circle stays still.
        canvas.rotate(this.rotateAngle, width, height);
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

    public ProgressAnimateView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setUpAttributes(context, attributeSet);
    }

    /**
     * AT_MOST caps the desired size, EXACTLY uses the given size, and UNSPECIFIED keeps the
     * desired size.
     */
    public final int measureDimension(int i, int i2) {
        int mode = MeasureSpec.getMode(i2);
        int size = MeasureSpec.getSize(i2);
        if (mode != Integer.MIN_VALUE) {
            return mode != 1073741824 ? i : size;
        }
        return Math.min(i, size);
    }

    @SuppressLint({"AnimatorKeep"})
    public final void startSpinAnimation() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        // The animator reaches setRotateAngle through this property name, so renaming or stripping
        // the setter stops the swing.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "rotateAngle", 16.0f, -16.0f);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The setter only stores the angle, so each frame must request its own redraw.
                ProgressAnimateView.this.postInvalidate();
            }
        });
        ofFloat.setDuration(600L);
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        // It repeats forever and reverses each time, swinging from 16 to -16 and back once every
        // 1200 ms.
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(2);
        spinAnimator = ofFloat;
        ofFloat.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
    }

    public final void setRotateAngle(float f) {
        this.rotateAngle = f;
    }

    public final void setUpAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressAnimateView);
        // Attribute 0 defaults to true. When it is false the circle colour is 0, so only the logo
        // shows.
        boolean z = obtainStyledAttributes.getBoolean(0, true);
        obtainStyledAttributes.recycle();
        this.backgroundPaint = new Paint();
        Paint paint = this.backgroundPaint;
        paint.setColor(z ? ContextCompat.getColor(context, R.color.alpha60) : 0);
        Paint paint2 = this.backgroundPaint;
        paint2.setStyle(Paint.Style.FILL);
        Paint paint3 = this.backgroundPaint;
        paint3.setAntiAlias(true);
        // If this is null, onDraw draws nothing, not even the circle.
        this.logo = context.getDrawable(R.drawable.icon_logo);
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        setMeasuredDimension(measureDimension((int) this.baseSize, i), measureDimension((int) this.baseSize, i2));
    }
}
