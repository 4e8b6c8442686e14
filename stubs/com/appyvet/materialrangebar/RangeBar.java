// Stand-in for the MaterialRangeBar widget (com.appyvet.materialrangebar.RangeBar): a bar of ticks from tickStart
// to tickEnd (step 1) with a left and a right pin, or only the right one when the range is disabled. Dragging or
// setting the pins reports to the listener.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pins are drawn as plain circles in fixed colours, without the value labels and styling that
 * MaterialRangeBar draws.
 */
public class RangeBar extends View {
    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }

    private float tickStart = 1;
    private float tickEnd = 5;
    private int leftIndex;
    private int rightIndex = 4;
    private boolean rangeEnabled = true;
    private boolean draggingLeft;
    private OnRangeBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context) {
        this(context, null);
    }

    /**
     * The attribute set reaches only View; the range bar attributes that MaterialRangeBar reads
     * from it, such as tick limits and colours, are ignored here.
     */
    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));
    }

    public float getTickStart() {
        return tickStart;
    }

    /** Ignored unless it leaves at least two ticks; the pins go back to both ends. */
    public void setTickStart(float start) {
        // MaterialRangeBar throws IllegalArgumentException when fewer than two ticks would remain,
        // where this stub returns unchanged; setTickEnd does the same.
        if (tickEnd - start < 1) return;
        tickStart = start;
        resetPins();
    }

    public float getTickEnd() {
        return tickEnd;
    }

    public void setTickEnd(float end) {
        if (end - tickStart < 1) return;
        tickEnd = end;
        resetPins();
    }

    public void setRangeBarEnabled(boolean enabled) {
        rangeEnabled = enabled;
        if (!enabled) leftIndex = 0;
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setSeekPinByValue(float value) {
        setPins(0, indexOf(value));
    }

    public void setRangePinsByValue(float left, float right) {
        setPins(indexOf(left), indexOf(right));
    }

    public String getLeftPinValue() {
        return valueText(leftIndex);
    }

    public String getRightPinValue() {
        return valueText(rightIndex);
    }

    private int tickCount() {
        return (int) (tickEnd - tickStart) + 1;
    }

    private int indexOf(float value) {
        if (value < tickStart || value > tickEnd) {
            throw new IllegalArgumentException("Pin value " + value + " is out of range " + tickStart + ".." + tickEnd);
        }
        return Math.round(value - tickStart);
    }

    private String valueText(int index) {
        float v = tickStart + index;
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private void resetPins() {
        leftIndex = 0;
        rightIndex = tickCount() - 1;
        invalidate();
    }

    private void setPins(int left, int right) {
        if (!rangeEnabled) left = 0;
        if (left > right) throw new IllegalArgumentException("The left pin must not be right of the right pin");
        boolean changed = left != leftIndex || right != rightIndex;
        leftIndex = left;
        rightIndex = right;
        invalidate();
        if (changed && listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getLeftPinValue(), getRightPinValue());
        }
    }

    private float xOf(int index) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + w * index / Math.max(1, tickCount() - 1);
    }

    private int indexAt(float x) {
        float w = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        int i = Math.round((x - getPaddingLeft()) / w * (tickCount() - 1));
        return Math.max(0, Math.min(tickCount() - 1, i));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(0xFFBDBDBD);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(xOf(0), y, xOf(tickCount() - 1), y, paint);
        paint.setColor(0xFFFF4081);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        if (rangeEnabled) canvas.drawCircle(xOf(leftIndex), y, 8 * density, paint);
        canvas.drawCircle(xOf(rightIndex), y, 8 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int index = indexAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                draggingLeft = rangeEnabled && Math.abs(index - leftIndex) < Math.abs(index - rightIndex);
                if (listener != null) listener.onTouchStarted(this);
                movePin(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                movePin(index);
                return true;
            case MotionEvent.ACTION_UP:
                movePin(index);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onTouchEnded(this);
                return true;
            default:
                return false;
        }
    }

    private void movePin(int index) {
        if (draggingLeft) setPins(Math.min(index, rightIndex), rightIndex);
        else setPins(leftIndex, Math.max(index, leftIndex));
    }
}
