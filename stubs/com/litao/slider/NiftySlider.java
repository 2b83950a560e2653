// Stand-in for NiftySlider (com.litao.slider.NiftySlider, not served here): a horizontal slider
// with a value between valueFrom and valueTo, kept to
// steps of stepSize when that is above 0, that the user drags and that reports each change of
// value and the start and end of each drag to its listeners.
package com.litao.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class NiftySlider extends View {

    public interface OnValueChangeListener {
        void onValueChange(NiftySlider slider, float value, boolean fromUser);
    }

    public interface OnSliderTouchListener {
        void onStartTrackingTouch(NiftySlider slider);

        void onStopTrackingTouch(NiftySlider slider);
    }

    private float valueFrom = 0f;
    private float valueTo = 1f;
    private float stepSize = 0f;
    private float value = 0f;
    private OnValueChangeListener valueListener;
    private OnSliderTouchListener touchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    /**
     * Range, step and value are not read from the layout's attributes in this stub, only set by
     * calls, while the library's slider also takes them from XML.
     */
    public NiftySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(thumbRadius / 2);
    }

    public float getValue() {
        return value;
    }

    public float getValueFrom() {
        return valueFrom;
    }

    public float getValueTo() {
        return valueTo;
    }

    public void setValue(float value) {
        update(value, false);
    }

    public void setValueFrom(float valueFrom) {
        this.valueFrom = valueFrom;
        update(value, false);
    }

    public void setValueTo(float valueTo) {
        this.valueTo = valueTo;
        update(value, false);
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
        update(value, false);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueListener = listener;
    }

    public void setOnSliderTouchListener(OnSliderTouchListener listener) {
        touchListener = listener;
    }

    private void update(float newValue, boolean fromUser) {
        if (stepSize > 0f) {
            newValue = valueFrom + Math.round((newValue - valueFrom) / stepSize) * stepSize;
        }
        newValue = Math.max(valueFrom, Math.min(valueTo, newValue));
        if (newValue == value) {
            return;
        }
        value = newValue;
        invalidate();
        if (valueListener != null) {
            valueListener.onValueChange(this, value, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - trackStart());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float range = valueTo - valueFrom;
        float x = trackStart() + (range > 0f ? (value - valueFrom) / range : 0f) * trackWidth();
        // The colours are fixed in this stub, while the library draws the track and thumb in the
        // colours its attributes or setters give.
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        paint.setColor(Color.parseColor("#3AA6FE"));
        paint.setAlpha(isEnabled() ? 255 : 100);
        canvas.drawLine(trackStart(), y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - trackStart()) / trackWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (touchListener != null) {
                    touchListener.onStartTrackingTouch(this);
                }
                update(valueFrom + fraction * (valueTo - valueFrom), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(valueFrom + fraction * (valueTo - valueFrom), true);
                return true;
            case MotionEvent.ACTION_UP:
                update(valueFrom + fraction * (valueTo - valueFrom), true);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return false;
        }
    }
}
