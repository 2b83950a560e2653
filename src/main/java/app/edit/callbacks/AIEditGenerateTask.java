/*
 * Runnable that holds everything needed to start an element voice trial and launches
 * ElementVoiceTrialCoroutine only when run, so whoever posts it decides the timing.
 */
package app.edit.callbacks;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.ui.edit.AIEditActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Passes elementId, dagRunId and element index to ElementVoiceTrialCoroutine. Both kinds launch the
 * same coroutine in the activity's lifecycle scope, so it stops with the activity.
 */
public final class AIEditGenerateTask implements Runnable {
    public final int kind;
    public final AIEditActivity activity;
    public final String elementId;
    public final String dagRunId;
    public final int index;

    @Override // java.lang.Runnable
    public final void run() {
        AIEditActivity activity = this.activity;
        String elementId = this.elementId;
        String dagRunId = this.dagRunId;
        int index = this.index;
        switch (this.kind) {
            case 0:
                // getClass() here serves only as a null check; a null activity throws
                // NullPointerException before anything is launched.
                activity.getClass();
                // CoroutineStart.DEFAULT schedules the coroutine at once on the scope's
                // dispatcher, and EmptyCoroutineContext adds nothing to the scope's context.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ElementVoiceTrialCoroutine(activity, elementId, dagRunId, index));
                return;
            default:
                activity.getClass();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ElementVoiceTrialCoroutine(activity, elementId, dagRunId, index));
                return;
        }
    }

    /**
     * kind comes last in the argument list, after index.
     */
    public AIEditGenerateTask(AIEditActivity activity, String elementId, String dagRunId, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.elementId = elementId;
        this.dagRunId = dagRunId;
        this.index = index;
    }
}
