package com.dalmenex.virtual.ui.user;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.StatusLayout;

import app.base.BaseActivity;

import callback.StatusLayoutProvider;

import util.CoroutineUtil;

import lazyinit.LazyValue;

/**
 * Message list screen with no data loading. The view always opens in its empty state.
 */
public final class MsgListActivity extends BaseActivity {

    public final LazyValue statusLayout = CoroutineUtil.lazyView(new StatusLayoutProvider(this, 11));

    @Override
    public final int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // The status layout may be absent, hence the null check.
        StatusLayout value = (StatusLayout) statusLayout.getValue();
        if (value != null) {
            value.show();
        }
    }
}
