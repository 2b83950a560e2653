/*
 * Serves as a Lazy initializer for ProfileFragment views. invoke looks up a view on the host by
 * index: 0 gives cell_order_view, 1 gives cell_record_view, 2 gives lab_account, 3 gives
 * lab_detail, and any other index gives nav_bar_title.
 */
package app.cast.load;

import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.SettingBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileViewLookup
        extends Lambda implements Function0 {
    public final int index;
    public final ProfileFragment host;


    public ProfileViewLookup(ProfileFragment host, int index) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.index = index;
        this.host = host;
    }

    /**
     * Only index 2 maps to lab_account. Every other index, including 3, maps to lab_detail.
     */
    public TextView findLabel() {

        switch (this.index) {
            case 2:
                return (TextView) this.host.findViewById(R.id.lab_account);
            default:
                return (TextView) this.host.findViewById(R.id.lab_detail);
        }
    }

    /**
     * Index 0 gives the order cell, and any other index, such as 1, gives the record cell.
     */
    public SettingBar findCell() {

        switch (this.index) {
            case 0:
                return (SettingBar) this.host.findViewById(R.id.cell_order_view);
            default:
                return (SettingBar) this.host.findViewById(R.id.cell_record_view);
        }
    }

    @Override
    public Object invoke() {

        Object titleView;

        switch (this.index) {
            case 0:
                return this.findCell();
            case 1:
                return this.findCell();
            case 2:
                return this.findLabel();
            case 3:
                return this.findLabel();
            default:
                titleView = this.host.findViewById((R.id.nav_bar_title));
        }

        return titleView;
    }
}
