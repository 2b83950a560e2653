/*
 * Shows the assets layout and, during initView, calls show() on its StatusLayout if the lazy
 * lookup finds one; initData does nothing.
 */
package com.dalmenex.virtual.ui.user;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.StatusLayout;

import app.base.BaseActivity;

import app.ui.callback.LazyViewFinder;

import kotlin.LazyKt;

import kotlin.Lazy;

public final class AssetsActivity extends BaseActivity {

    public final Lazy statusLayout = LazyKt.lazy(new LazyViewFinder(this, 10));

    @Override
    public final int getLayoutId() {
        return R.layout.activity_assets;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        // A null result from the finder is tolerated, and in that case the status layout is simply
        // not shown.
        StatusLayout layout = (StatusLayout) statusLayout.getValue();
        if (layout != null) {
            layout.show();
        }
    }
}
