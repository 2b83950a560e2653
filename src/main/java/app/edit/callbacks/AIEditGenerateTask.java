package app.edit.callbacks;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.ui.edit.AIEditActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Passes content, title and element index to ElementVoiceTrialCoroutine. Both kinds launch the
 * same coroutine in the activity's lifecycle scope, so it stops with the activity.
 */
public final class AIEditGenerateTask implements Runnable {
    public final int kind;
    public final AIEditActivity activity;
    public final String content;
    public final String title;
    public final int index;

    @Override // java.lang.Runnable
    public final void run() {
        AIEditActivity activity = this.activity;
        String content = this.content;
        String title = this.title;
        int index = this.index;
        switch (this.kind) {
            case 0:
                int defaultPosition = AIEditActivity.DEFAULT_POSITION;
                activity.getClass();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ElementVoiceTrialCoroutine(activity, content, title, index));
                return;
            default:
                int defaultPosition2 = AIEditActivity.DEFAULT_POSITION;
                activity.getClass();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ElementVoiceTrialCoroutine(activity, content, title, index));
                return;
        }
    }

    /**
     * index is the element position; the kind comes last.
     */
    public AIEditGenerateTask(AIEditActivity activity, String content, String title, int index, int i) {
        this.kind = i;
        this.activity = activity;
        this.content = content;
        this.title = title;
        this.index = index;
    }
}
