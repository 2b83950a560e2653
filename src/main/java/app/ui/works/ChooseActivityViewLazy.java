/*
 * Supplies one view of a ChooseWorkVoiceActivity as a Kotlin no-argument function, with the index
 * fixed at construction choosing which: 0 the filter button, 1 the refresh layout, anything else
 * the status layout. Each invoke runs findViewById again rather than keeping a result.
 */
package app.ui.works;

import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity;
import com.dalmenex.virtual.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChooseActivityViewLazy extends Lambda implements Function0 {
    public final TextView getFilterButton() {
        return (TextView) this.activity.findViewById(R.id.btn_filter);
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) this.activity.findViewById(R.id.refresh_view);
    }

    public final StatusLayout getStatusLayout() {
        return (StatusLayout) this.activity.findViewById(R.id.status_view);
    }

    public final ChooseWorkVoiceActivity activity;
    public final int index;

    @Override
    public Object invoke() {
        // Any index other than 0 or 1, including a negative one, falls to the status layout.
        switch (this.index) {
            case 0:
                return getFilterButton();
            case 1:
                return getRefreshLayout();
            default:
                return getStatusLayout();
        }
    }

    public ChooseActivityViewLazy(ChooseWorkVoiceActivity activity, int index) {
        // Arity 0 marks this as a Kotlin function that takes no arguments.
        super(0);
        this.index = index;
        this.activity = activity;
    }

}
