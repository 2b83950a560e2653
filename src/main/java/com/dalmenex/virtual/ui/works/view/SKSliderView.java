/*
 * A titled slider widget that shows its current value as text beside the slider. The constructor
 * inflates the layout, reads the optional title, unit, rounding, step and range attributes, pushes
 * the range and step into the embedded NiftySlider, then writes the first value label. updateLabel
 * formats a value either as a truncated integer or with one decimal, followed by the unit suffix.
 * The value and range accessors pass straight through to the slider, so the slider is the only
 * place the value is held.
 */
package com.dalmenex.virtual.ui.works.view;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.dalmenex.virtual.R;
import com.litao.slider.NiftySlider;

import app.input.CallbackDispatcher;

import java.util.Arrays;

public final class SKSliderView extends FrameLayout {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Holds the value, range and step; the accessors below read and write it directly.
     */
    public final NiftySlider slider;
    public final TextView valueView;
    /**
     * Chooses the label format in updateLabel: true prints the integer part, false prints one
     * decimal place.
     */
    public boolean integerMode;
    /**
     * Appended to every label with no separator; it stays empty unless the unit attribute is
     * given.
     */
    public String suffix = "";

    public SKSliderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.sk_slider_view, this);
        View nameView = view.findViewById(R.id.lab_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "view.findViewById(R.id.lab_name)");
        TextView nameLabel = (TextView) nameView;
        View valueLabel = view.findViewById(R.id.lab_value);
        Intrinsics.checkNotNullExpressionValue(valueLabel, "view.findViewById(R.id.lab_value)");
        this.valueView = (TextView) valueLabel;
        View sliderView = view.findViewById(R.id.slider_view);
        Intrinsics.checkNotNullExpressionValue(sliderView, "view.findViewById(R.id.slider_view)");
        this.slider = (NiftySlider) sliderView;
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.SKSliderView, 0, 0);
        Intrinsics.checkNotNullExpressionValue(attributes, "getContext().obtainStyle…derView, defStyleAttr, 0)");
        if (attributes.hasValue(R.styleable.SKSliderView_sk_sliderTitle)) {
            nameLabel.setText(attributes.getString(R.styleable.SKSliderView_sk_sliderTitle));
        }
        if (attributes.hasValue(R.styleable.SKSliderView_sk_sliderUnit)) {
            this.suffix = String.valueOf(attributes.getString(R.styleable.SKSliderView_sk_sliderUnit));
        }
        if (attributes.hasValue(R.styleable.SKSliderView_sk_sliderRounded)) {
            this.integerMode = attributes.getBoolean(R.styleable.SKSliderView_sk_sliderRounded, false);
        }
        if (attributes.hasValue(R.styleable.SKSliderView_sk_sliderDelta)) {
            this.slider.setStepSize(attributes.getFloat(R.styleable.SKSliderView_sk_sliderDelta, 0.0f));
        }
        // The upper bound is set before the lower bound, and both are in place before the current
        // value is set below.
        if (attributes.hasValue(R.styleable.SKSliderView_sk_sliderLimit)) {
            this.slider.setValueTo(attributes.getFloat(R.styleable.SKSliderView_sk_sliderLimit, 0.0f));
        }
        if (attributes.hasValue(R.styleable.SKSliderView_sk_sliderFrom)) {
            this.slider.setValueFrom(attributes.getFloat(R.styleable.SKSliderView_sk_sliderFrom, 0.0f));
        }
        if (attributes.hasValue(R.styleable.SKSliderView_sk_sliderCurrent)) {
            this.slider.setValue(attributes.getFloat(R.styleable.SKSliderView_sk_sliderCurrent, 0.0f));
        }
        attributes.recycle();
        // Writes the label once from the slider's starting value, because the listener is only
        // attached on the next line.
        updateLabel(this.slider.getValue());
        // Registered after every attribute has been applied, so the value set from
        // sk_sliderCurrent above happens before any listener is attached.
        this.slider.setOnValueChangeListener(new CallbackDispatcher(7, this));
    }

    /**
     * The label is built in the default locale, so the decimal separator follows the device
     * settings.
     */
    public final void updateLabel(float value) {
        if (this.integerMode) {
            TextView textView = this.valueView;
            // The cast truncates toward zero: 3.9 with suffix "x" gives "3x", and -2.7 gives
            // "-2x".
            String label = String.format("%s%s", Arrays.copyOf(new Object[]{Integer.valueOf((int) value), this.suffix}, 2));
            Intrinsics.checkNotNullExpressionValue(label, "format(this, *args)");
            textView.setText(label);
            return;
        }
        TextView textView = this.valueView;
        // Rounds to one decimal place: 2.0 with suffix "%" gives "2.0%".
        String label = String.format("%.1f%s", Arrays.copyOf(new Object[]{Float.valueOf(value), this.suffix}, 2));
        Intrinsics.checkNotNullExpressionValue(label, "format(this, *args)");
        textView.setText(label);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the state on to the slider as well, because disabling only the frame would leave
        // the slider still reacting to touch.
        this.slider.setEnabled(enabled);
    }

    public final float getValue() {
        return this.slider.getValue();
    }

    public final float getValueFrom() {
        return this.slider.getValueFrom();
    }

    public final float getValueTo() {
        return this.slider.getValueTo();
    }

    /**
     * Only the slider is changed here; updateLabel is not called directly.
     */
    public final void setValue(float value) {
        this.slider.setValue(value);
    }

    public final void setValueFrom(float valueFrom) {
        this.slider.setValueFrom(valueFrom);
    }

    public final void setValueTo(float valueTo) {
        this.slider.setValueTo(valueTo);
    }
}
