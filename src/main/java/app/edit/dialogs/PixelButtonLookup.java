/*
 * Supplies one of the two resolution buttons of a PixelDialog to a Kotlin lazy: variant 0 looks up
 * the 1080 button, and any other variant looks up the 720 button. Both branches of invoke do the
 * same lookup, so the result depends only on variant.
 */
package app.edit.dialogs;

import android.widget.TextView;

import com.dalmenex.virtual.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PixelButtonLookup extends Lambda implements Function0 {
    public final int variant;
    public final PixelDialog dialog;

    public PixelButtonLookup(PixelDialog dialog, int variant) {
        super(0);
        this.variant = variant;
        this.dialog = dialog;
    }

    public final TextView findPixelButton() {
        switch (variant) {
            case 0:
                return (TextView) this.dialog.findViewById(R.id.btn_pix_1080);
            default:
                return (TextView) this.dialog.findViewById(R.id.btn_pix_720);
        }
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return findPixelButton();
            default:
                return findPixelButton();
        }
    }
}
