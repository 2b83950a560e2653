package app.ui.callback;


import com.dalmenex.virtual.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finds one view of an UpgradeDialog when its lazy is first read: 0 the cancel button, 1 the
 * confirm (upgrade now) button, 2 the download progress button, any other index the message.
 */
public final class UpgradeViewLookup extends Lambda implements Function0 {
    public final UpgradeDialog dialog;
    public final int index;

    public UpgradeViewLookup(UpgradeDialog dialog, int index) {
        super(0);
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0:
                return dialog.findViewById(R.id.btn_cancel);
            case 1:
                return dialog.findViewById(R.id.btn_confirm);
            case 2:
                return dialog.findViewById(R.id.btn_down);
            default:
                return dialog.findViewById(R.id.lab_message);
        }
    }
}
