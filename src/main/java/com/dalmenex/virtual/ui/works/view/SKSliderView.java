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
    public final NiftySlider slider;
    public final TextView valueView;
    public boolean integerMode;
    public String suffix = "";

    public SKSliderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View inflate = LayoutInflater.from(context).inflate(R.layout.sk_slider_view, this);
        View findViewById = inflate.findViewById(R.id.lab_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.lab_name)");
        TextView textView = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.lab_value);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.lab_value)");
        this.valueView = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.slider_view);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.slider_view)");
        this.slider = (NiftySlider) findViewById3;
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.SKSliderView, 0, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "getContext().obtainStyle…derView, defStyleAttr, 0)");
        if (obtainStyledAttributes.hasValue(5)) {
            textView.setText(obtainStyledAttributes.getString(5));
        }
        if (obtainStyledAttributes.hasValue(6)) {
            this.suffix = String.valueOf(obtainStyledAttributes.getString(6));
        }
        if (obtainStyledAttributes.hasValue(4)) {
            this.integerMode = obtainStyledAttributes.getBoolean(4, false);
        }
        if (obtainStyledAttributes.hasValue(1)) {
            this.slider.setStepSize(obtainStyledAttributes.getFloat(1, 0.0f));
        }
        if (obtainStyledAttributes.hasValue(3)) {
            this.slider.setValueTo(obtainStyledAttributes.getFloat(3, 0.0f));
        }
        if (obtainStyledAttributes.hasValue(2)) {
            this.slider.setValueFrom(obtainStyledAttributes.getFloat(2, 0.0f));
        }
        if (obtainStyledAttributes.hasValue(0)) {
            this.slider.setValue(obtainStyledAttributes.getFloat(0, 0.0f));
        }
        obtainStyledAttributes.recycle();
        updateLabel(this.slider.getValue());
        this.slider.setOnValueChangeListener(new CallbackDispatcher(7, this));
    }

    public final void updateLabel(float f) {
        if (this.integerMode) {
            TextView textView = this.valueView;
            String format = String.format("%s%s", Arrays.copyOf(new Object[]{Integer.valueOf((int) f), this.suffix}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
            textView.setText(format);
            return;
        }
        TextView textView2 = this.valueView;
        String format2 = String.format("%.1f%s", Arrays.copyOf(new Object[]{Float.valueOf(f), this.suffix}, 2));
        Intrinsics.checkNotNullExpressionValue(format2, "format(this, *args)");
        textView2.setText(format2);
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        this.slider.setEnabled(z);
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

    public final void setValue(float f) {
        this.slider.setValue(f);
    }

    public final void setValueFrom(float f) {
        this.slider.setValueFrom(f);
    }

    public final void setValueTo(float f) {
        this.slider.setValueTo(f);
    }
}
