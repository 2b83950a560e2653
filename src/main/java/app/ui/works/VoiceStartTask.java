/*
 * Runnable that starts a FetchVoiceUrlCoroutine for runId on MakeVoiceActivity's lifecycle scope,
 * so the job is cancelled if the activity is destroyed.
 */
package app.ui.works;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.ui.works.MakeVoiceActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Runnable that passes the activity's lifecycle scope and a FetchVoiceUrlCoroutine for runId to
 * BuildersKt.launch.
 */
public final class VoiceStartTask implements Runnable {
    public final int variant;
    public final MakeVoiceActivity activity;
    public final String runId;

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches make the same launch, so every variant value leads to the same behaviour.
        switch (this.variant) {
            case 0:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchVoiceUrlCoroutine(this.activity, this.runId));
                return;
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchVoiceUrlCoroutine(this.activity, this.runId));
                return;
        }
    }

    /**
     * runId is stored as given and passed unchanged to the coroutine each time run is called; each
     * call starts a new job.
     */
    public VoiceStartTask(MakeVoiceActivity activity, String runId, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.runId = runId;
    }
}
