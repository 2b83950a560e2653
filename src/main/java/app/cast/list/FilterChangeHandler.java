/*
 * Handles one of two event kinds for ActorListFragment. Kind 0 takes a TabModel from the filter
 * channel and rewrites the fragment's filter fields; any other kind takes a search keyword. Both
 * paths clear the shown items, reset to page 1, re-enable load-more and reload with the loading
 * view. The handler writes directly into the fragment's public fields before it calls loadData.
 */
package app.cast.list;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.cast.load.TabModel;
import kotlin.jvm.internal.Intrinsics;
import app.ui.common.BaseListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FilterChangeHandler extends Lambda implements Function1 {

    public final ActorListFragment fragment;
    public final int kind;

    @Override
    public final Object invoke(Object event) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        ActorListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                TabModel tab = (TabModel) event;
                Intrinsics.checkNotNullParameter(tab, "it");
                fragment.filter = tab;
                // Any tab other than index 0 turns filterAll off. Index 0 gives an empty type with
                // filterAll on, index 1 gives custom, index 2 sets the type to null, and higher
                // indexes use the tab's own dataType.
                fragment.filterAll = false;
                int index = tab.index;
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            fragment.filterType = tab.dataType;
                        } else {
                            fragment.filterType = null;
                        }
                    } else {
                        fragment.filterType = "custom";
                    }
                } else {
                    fragment.filterType = "";
                    fragment.filterAll = true;
                }
                BaseListAdapter baseListAdapter = fragment.actorAdapter;
                if (baseListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actorAdapter");
                    throw null;
                }
                baseListAdapter.clearItems();
                fragment.pageIndex = 1;
                SmartRefreshLayout refreshLayout = fragment.getRefreshLayout();
                if (refreshLayout != null) {
                    // Clears an earlier no-more-data state, so load-more works again under the new
                    // filter.
                    refreshLayout.setNoMoreData(false);
                }
                fragment.loadData(true);
                break;
            default:
                String keyword = (String) event;
                Intrinsics.checkNotNullParameter(keyword, "it");
                // Posting the keyword already in effect changes nothing and triggers no reload.
                if (!Intrinsics.areEqual(fragment.searchKeyword, keyword)) {
                    fragment.searchKeyword = keyword;
                    BaseListAdapter baseListAdapter2 = fragment.actorAdapter;
                    if (baseListAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actorAdapter");
                        throw null;
                    }
                    baseListAdapter2.clearItems();
                    fragment.pageIndex = 1;
                    SmartRefreshLayout refreshLayout2 = fragment.getRefreshLayout();
                    if (refreshLayout2 != null) {
                        refreshLayout2.setNoMoreData(false);
                    }
                    fragment.loadData(true);
                    break;
                } else {
                    break;
                }
        }
        return unit;
    }

    public FilterChangeHandler(ActorListFragment fragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }
}
