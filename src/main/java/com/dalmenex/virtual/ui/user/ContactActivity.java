/*
 * Displays the contact layout only; initView and initData are empty, so the screen adds no
 * behaviour to its static views.
 */
package com.dalmenex.virtual.ui.user;

import com.dalmenex.virtual.R;

import app.base.BaseActivity;

public final class ContactActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {

    }
}
