package app.ui.works;

import app.ui.common.BaseListAdapter;
import toast.ToastUtils;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Three callbacks on one WorkVideoFragment. Variant 0 takes a tab key, 1 a Boolean event, and any
 * other value a filter-status key.
 */
public final class FilterAction extends f8.h_2 implements e8.l_2 {
    public final int variant;
    public final WorkVideoFragment fragment;

    public FilterAction(WorkVideoFragment workVideoFragment, int variant) {
        super(1);
        this.variant = variant;
        this.fragment = workVideoFragment;
    }

    @Override // e8.l_2
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                applyFilter((String) obj);
                return w7.h_2.a;
            case 1:
                ((Boolean) obj).booleanValue();
                WorkVideoFragment.refreshList(this.fragment);
                return w7.h_2.a;
            default:
                applyFilter((String) obj);
                return w7.h_2.a;
        }
    }

    public final void applyFilter(String key) {
        switch (this.variant) {
            case 0:
                a5.h_2.m(key, "it");
                // The "generateVideo" key also shows a tip; the list is refreshed for every key.
                if (a5.h_2.g(key, "generateVideo")) {
                    ToastUtils.show(R.string.works_item_click_tip);
                }
                WorkVideoFragment.refreshList(this.fragment);
                return;
            default:
                a5.h_2.m(key, "it");
                WorkVideoFragment workVideoFragment = this.fragment;
                // Choosing the current filter again does nothing. A new filter clears the items,
                // restarts at page 1 and reloads, in that order, so no stale rows or page number
                // survive.
                if (!a5.h_2.g(workVideoFragment.filterStatus, key)) {
                    workVideoFragment.filterStatus = key;
                    BaseListAdapter adapter = workVideoFragment.adapter;
                    if (adapter == null) {
                        a5.h_2.O("adapter");
                        throw null;
                    }
                    adapter.clearItems();
                    workVideoFragment.pageNumber = 1;
                    SmartRefreshLayout refreshLayout = workVideoFragment.getRefreshLayout();
                    if (refreshLayout != null) {
                        refreshLayout.y(false);
                    }
                    workVideoFragment.loadData(true);
                    return;
                }
                return;
        }
    }
}
