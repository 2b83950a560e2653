/*
 * Applies a confirmed orientation change: it sets the tab switch to the captured horizontal state
 * and posts that Boolean on canvasRatioChange, the event both background fragments observe. Kind 0
 * comes from the color fragment and kind 1 from the image fragment, and all kinds do the same
 * work.
 */
package app.canvas.background;

import com.dalmenex.virtual.ui.edit.dialog.view.SKTabSwitch;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OrientationConfirm extends Lambda implements Function1 {
    public final int kind;
    public final SKTabSwitch tabSwitch;
    public final boolean horizontal;

    public final void applyOrientation(Unit it) {
        int kind = this.kind;
        boolean horizontal = this.horizontal;
        SKTabSwitch tabSwitch = this.tabSwitch;
        switch (kind) {
            case 0:
                // Throws if the argument is null, so invoke must pass Unit.
                Intrinsics.checkNotNullParameter(it, "it");
                tabSwitch.setHorizontal(horizontal);
                Boolean value = horizontal;
                // The value is boxed to Boolean because the bus carries objects.
                LiveEventBus.get("canvasRatioChange").post(value);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(it, "it");
                tabSwitch.setHorizontal(horizontal);
                Boolean value1 = horizontal;
                LiveEventBus.get("canvasRatioChange").post(value1);
                return;
            default:
                Intrinsics.checkNotNullParameter(it, "it");
                tabSwitch.setHorizontal(horizontal);
                Boolean value2 = horizontal;
                LiveEventBus.get("canvasRatioChange").post(value2);
        }
    }

    @Override
    public final Object invoke(Object value) {
        // The argument is cast to Unit, so any other type throws ClassCastException; the return is
        // always Unit.INSTANCE.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                applyOrientation((Unit) value);
                return unit;
            case 1:
                applyOrientation((Unit) value);
                return unit;
            default:
                applyOrientation((Unit) value);
                return unit;
        }
    }

    public OrientationConfirm(SKTabSwitch tabSwitch, boolean horizontal, int kind) {
        // Arity one, for the single Unit argument.
        super(1);
        this.kind = kind;
        this.tabSwitch = tabSwitch;
        this.horizontal = horizontal;
    }
}
