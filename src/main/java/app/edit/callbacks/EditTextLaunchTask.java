/*
 * Runnable that, when run, starts a try-listen coroutine for one element and run id in
 * EditTextActivity's lifecycle scope, so the work is cancelled if the activity is destroyed.
 */
package app.edit.callbacks;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.ui.edit.EditTextActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EditTextLaunchTask implements Runnable {
    public final int kind;
    public final EditTextActivity activity;
    /**
     * Element id forwarded unchanged to VoiceTryListenCoroutine.
     */
    public final String elementId;
    public final String runId;

    @Override // java.lang.Runnable
    public final void run() {
        EditTextActivity activity = this.activity;
        String elementId = this.elementId;
        String runId = this.runId;
        // Both branches launch the same coroutine with the same elementId and runId, so kind does
        // not change behaviour.
        switch (this.kind) {
            case 0:
                // run returns at once without waiting, and the Job returned by launch is
                // discarded.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoiceTryListenCoroutine(activity, elementId, runId));
                return;
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoiceTryListenCoroutine(activity, elementId, runId));
                return;
        }
    }

    /**
     * Argument order is activity, elementId, runId, then kind.
     */
    public EditTextLaunchTask(EditTextActivity activity, String elementId, String runId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.elementId = elementId;
        this.runId = runId;
    }
}
