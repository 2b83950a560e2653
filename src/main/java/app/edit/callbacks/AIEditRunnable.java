/*
 * Deferred actions for AIEditActivity. Kind 0 posts "generateVideo" on the event bus, opens
 * MainActivity with argument 2 and finishes the editor. Any other kind saves the currently
 * selected element with a null second argument.
 */
package app.edit.callbacks;

import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.internal.Intrinsics;

public final class AIEditRunnable implements Runnable {
    public final int kind;
    public final AIEditActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        AIEditActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.getClass();
                LiveEventBus.get("videoDataChangeNotification").post("generateVideo");
                MainActivity.companion.start(activity, 2);
                activity.finish();
                return;
            default:
                // Throws NullPointerException if the activity is null, before saveElement is
                // reached.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.saveElement(activity.selectedIndex, null);
                return;
        }
    }

    public AIEditRunnable(AIEditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
