/*
 * Shows the order screen and, in initView, displays its StatusLayout if the view is found.
 */
package com.dalmenex.virtual.ui.user;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.StatusLayout;

import app.base.BaseActivity;

import app.ui.callback.LazyViewFinder;

import kotlin.LazyKt;

import kotlin.Lazy;

public final class OrderActivity extends BaseActivity {

    public final Lazy statusLayout = LazyKt.lazy(new LazyViewFinder(this, 12));

    @Override
    public final int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // The status view is looked up lazily and shown only when it is non-null; initData does
        // nothing.
        StatusLayout layout = (StatusLayout) statusLayout.getValue();
        if (layout != null) {
            layout.show();
        }
    }
}
