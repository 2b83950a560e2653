/*
 * Splash screen that shows its layout, schedules a runnable to run 1000 ms after initView, and
 * ignores the back key.
 */
package com.dalmenex.virtual.ui.splash;

import util.AppUtils;
import com.dalmenex.virtual.R;

import app.base.BaseActivity;

public final class SplashActivity extends BaseActivity {
    public static final int defaultValue = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public final void initView() {
        AppUtils.schedule(this, 1000, new androidx.activity.ActionRunnable(8, this));
    }

    @Override
    public final void initData() {

    }

    /**
     * Empty and without a call to super, so pressing back while the splash is showing does
     * nothing.
     */
    @Override
    public final void onBackPressed() {

    }
}
