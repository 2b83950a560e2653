/*
 * Serves as a Lazy initializer for WorksFragment views. Index 0 finds btn_search on the host, and
 * any other index, such as 1, finds nav_bar_title.
 */
package app.cast.load;

import com.dalmenex.virtual.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WorksViewLookup
        extends Lambda implements Function0 {

    public final int index;
    public final WorksFragment host;


    public WorksViewLookup(WorksFragment host, int index) {
        super(0);
        this.index = index;
        this.host = host;
    }

    @Override
    public Object invoke() {

        Object titleView;
        switch (this.index) {
            case 0:
                return this.host.findViewById(R.id.btn_search);
            default:
                titleView = this.host.findViewById((R.id.nav_bar_title));
        }

        return titleView;
    }
}
