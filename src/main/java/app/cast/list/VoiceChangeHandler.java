/*
 * Mirrors FilterChangeHandler for VoiceListFragment. Kind 0 applies a TabModel from the filter
 * channel and any other kind applies a search keyword. Both paths clear the voice list, restart
 * paging at 1, clear the no-more-data state and call loadVoices(true). A tab event always reloads,
 * even for the tab already selected, while a keyword reloads only when it differs from the stored
 * one. Unlike the actor handler, index 2 here leaves the type empty rather than null.
 */
package app.cast.list;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.cast.load.TabModel;
import kotlin.jvm.internal.Intrinsics;
import app.edit.adapter.VoiceListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VoiceChangeHandler extends Lambda implements Function1 {

    public final VoiceListFragment fragment;
    public final int kind;

    @Override
    public final Object invoke(Object event) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        VoiceListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                TabModel tabModel = (TabModel) event;
                Intrinsics.checkNotNullParameter(tabModel, "it");
                fragment.filterTab = tabModel;
                fragment.filterAll = false;
                int index = tabModel.index;
                // Index 0 and index 2 both give an empty type, and only index 0 sets filterAll.
                // Index 1 gives "custom", and other indexes use the tab's dataType.
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            fragment.filterType = tabModel.dataType;
                        } else {
                            fragment.filterType = "";
                        }
                    } else {
                        fragment.filterType = "custom";
                    }
                } else {
                    fragment.filterType = "";
                    fragment.filterAll = true;
                }
                VoiceListAdapter voiceListAdapter = fragment.voiceAdapter;
                if (voiceListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                    throw null;
                }
                // Clearing the adapter first removes the rows of the previous filter before the
                // reload shows its loading view.
                voiceListAdapter.clearItems();
                SmartRefreshLayout refreshLayout = fragment.getRefreshLayout();
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                }
                // page is reset after the refresh layout here, the reverse of the keyword path
                // below; both only set fields before loadVoices runs.
                fragment.page = 1;
                fragment.loadVoices(true);
                break;
            default:
                String keyword = (String) event;
                Intrinsics.checkNotNullParameter(keyword, "it");
                // Repeating the current keyword does nothing, so the same search is not fetched
                // twice.
                if (!Intrinsics.areEqual(fragment.searchKeyword, keyword)) {
                    fragment.searchKeyword = keyword;
                    VoiceListAdapter voiceListAdapter2 = fragment.voiceAdapter;
                    if (voiceListAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                        throw null;
                    }
                    voiceListAdapter2.clearItems();
                    fragment.page = 1;
                    SmartRefreshLayout refreshLayout2 = fragment.getRefreshLayout();
                    if (refreshLayout2 != null) {
                        refreshLayout2.setNoMoreData(false);
                    }
                    fragment.loadVoices(true);
                }
                break;
        }
        return unit;
    }

    public VoiceChangeHandler(VoiceListFragment voiceListFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = voiceListFragment;
    }
}
