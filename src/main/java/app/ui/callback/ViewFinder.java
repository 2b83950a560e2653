/*
 * No-argument view lookup for a WaitDialog: kind 0 finds the R.id.img_cycle ImageView and any
 * other kind the R.id.lab_tip TextView, each via findViewById on the owner when invoked.
 */
package app.ui.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.virtual.R;

import app.base.BaseDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewFinder extends Lambda implements Function0 {
    public final int kind;
    public final WaitDialog owner;

    @Override
    public final Object invoke() {
        int kind = this.kind;
        BaseDialog baseDialog = this.owner;
        switch (kind) {
            case 0:
                return (ImageView) baseDialog.findViewById(R.id.img_cycle);
            default:
                return (TextView) baseDialog.findViewById(R.id.lab_tip);
        }
    }

    /**
     * super(0) gives the Lambda base an arity of zero.
     */
    public ViewFinder(WaitDialog owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}
