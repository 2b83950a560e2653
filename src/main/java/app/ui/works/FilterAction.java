/*
 * WorkVideoFragment uses these callbacks to react to list events and to filter selections. invoke
 * casts its argument according to variant; the result either refreshes the list or, when the
 * filter key changes, clears the list and reloads it from page 1.
 */
package app.ui.works;

import app.ui.common.BaseListAdapter;
import toast.ToastUtils;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Three callbacks on one WorkVideoFragment. Variant 0 takes a change notice, 1 a Boolean event, and any
 * other value a filter-status key.
 */
public final class FilterAction extends Lambda implements Function1 {
    public final int variant;
    public final WorkVideoFragment fragment;

    public FilterAction(WorkVideoFragment fragment, int variant) {
        super(1);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // Function1
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                // Variant 0's argument must be a String; a null string fails the parameter check
                // in applyFilter.
                applyFilter((String) arg);
                return Unit.INSTANCE;
            case 1:
                ((Boolean) arg).booleanValue();
                this.fragment.refreshList();
                return Unit.INSTANCE;
            default:
                applyFilter((String) arg);
                return Unit.INSTANCE;
        }
    }

    public final void applyFilter(String key) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(key, "it");
                // Only the key generateVideo adds a toast; every key, including that one, then
                // triggers a refresh.
                if (Intrinsics.areEqual(key, "generateVideo")) {
                    ToastUtils.show(R.string.works_item_click_tip);
                }
                this.fragment.refreshList();
                return;
            default:
                Intrinsics.checkNotNullParameter(key, "it");
                WorkVideoFragment workVideoFragment = this.fragment;
                // Picking the filter that is already active does nothing, so repeated taps on the
                // same tab do not reload.
                if (!Intrinsics.areEqual(workVideoFragment.filterStatus, key)) {
                    workVideoFragment.filterStatus = key;
                    BaseListAdapter adapter = workVideoFragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Reset order: clear the rows, return to page 1, re-enable load-more, then
                    // loadData(true), so the new filter starts from an empty first page.
                    adapter.clearItems();
                    workVideoFragment.pageNumber = 1;
                    SmartRefreshLayout refreshLayout = workVideoFragment.getRefreshLayout();
                    if (refreshLayout != null) {
                        refreshLayout.setNoMoreData(false);
                    }
                    workVideoFragment.loadData(true);
                    return;
                }
                return;
        }
    }
}
