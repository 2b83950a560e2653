/*
 * Resolves one of two views of VoiceListFragment, chosen by index: 0 gives the SmartRefreshLayout
 * and any other index the StatusLayout. Each invoke calls findViewById again, so only a Lazy
 * wrapped around it caches the result.
 */
package app.cast.list;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseHostFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VoiceViewLookup extends Lambda implements Function0 {

    public final VoiceListFragment fragment;
    public final int index;

    @Override
    public final Object invoke() {
        int index = this.index;
        BaseHostFragment fragment = this.fragment;
        switch (index) {
            case 0:
                return (SmartRefreshLayout) fragment.findViewById(R.id.refresh_view);
            default:
                return (StatusLayout) fragment.findViewById(R.id.status_view);
        }
    }

    public VoiceViewLookup(VoiceListFragment voiceListFragment, int index) {
        super(0);
        this.index = index;
        this.fragment = voiceListFragment;
    }
}
