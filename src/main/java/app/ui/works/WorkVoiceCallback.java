/*
 * Reacts to events for a WorkVoiceFragment as a one-argument Kotlin function, with the index fixed
 * at construction choosing the handling. Index 0 treats the value as an event name, showing a tip
 * toast for generateVoice before reloading; 1 reloads and ignores the value; any other index
 * treats the value as a filter and reloads only when it changes.
 */
package app.ui.works;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.edit.adapter.VoiceListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import toast.ToastUtils;

public final class WorkVoiceCallback extends Lambda implements Function1 {
    public void onQueryChanged(String value) {
        switch (this.index) {
            case 0:
                // areEqual accepts null, so a null value skips the toast and still reloads.
                if (Intrinsics.areEqual(value, "generateVoice")) {
                    ToastUtils.show(R.string.works_voice_item_click_tip);
                }

                fragment.resetAndLoad();
                return;
            default:
                // An unchanged filter does nothing, which avoids a duplicate load; a new one
                // clears the list, goes back to page 1, re-enables load-more and loads with true.
                if (!Intrinsics.areEqual(this.fragment.currentFilter, value)) {
                    this.fragment.currentFilter = value;
                    VoiceListAdapter adapter = this.fragment.adapter;
                    adapter.clearItems();
                    fragment.page = 1;
                    SmartRefreshLayout layout = this.fragment.getRefreshLayout();
                    if (layout != null) {
                        layout.setNoMoreData(false);
                    }

                    this.fragment.loadVoices(true);
                }
        }
    }

    @Override
    public Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                this.onQueryChanged((String) value);
                return unit;
            case 1:
                // The value is not read for this index.
                fragment.resetAndLoad();
                return unit;
            default:
                this.onQueryChanged((String) value);
                return unit;
        }
    }

    public final WorkVoiceFragment fragment;
    public final int index;

    public WorkVoiceCallback(WorkVoiceFragment fragment, int index) {
        super(1);
        this.index = index;
        this.fragment = fragment;
    }

}
