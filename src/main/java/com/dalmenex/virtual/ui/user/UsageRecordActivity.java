/*
 * Usage-record screen whose only behaviour is showing its StatusLayout when the view is
 * initialised; initData loads nothing.
 */
package com.dalmenex.virtual.ui.user;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.StatusLayout;

import app.base.BaseActivity;
import app.ui.callback.LazyViewFinder;

import kotlin.Lazy;

import kotlin.LazyKt;

public final class UsageRecordActivity extends BaseActivity {
    public final Lazy statusLayout = LazyKt.lazy(new LazyViewFinder(this, 13));

    @Override
    public final int getLayoutId() {
        return R.layout.activity_usege_record;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // The layout is found lazily and null-checked, so show() is skipped if the view is absent.
        StatusLayout layout = (StatusLayout) this.statusLayout.getValue();
        if (layout != null) {
            layout.show();
        }
    }
}
