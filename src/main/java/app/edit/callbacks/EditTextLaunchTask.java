package app.edit.callbacks;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.ui.edit.EditTextActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts the voice try-listen coroutine in the activity's lifecycle scope, so the coroutine is
 * cancelled when the activity is destroyed.
 */
public final class EditTextLaunchTask implements Runnable {
    public final int kind;
    public final EditTextActivity activity;
    public final String content;
    public final String title;

    @Override // java.lang.Runnable
    public final void run() {
        EditTextActivity activity = this.activity;
        String content = this.content;
        String title = this.title;
        // Both branches launch the same coroutine with the same content and title, so kind does
        // not change behaviour.
        switch (this.kind) {
            case 0:
                int defaultPosition = EditTextActivity.defaultPosition;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoiceTryListenCoroutine(activity, content, title));
                return;
            default:
                int defaultPosition2 = EditTextActivity.defaultPosition;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoiceTryListenCoroutine(activity, content, title));
                return;
        }
    }

    public EditTextLaunchTask(EditTextActivity activity, String content, String title, int i) {
        this.kind = i;
        this.activity = activity;
        this.content = content;
        this.title = title;
    }
}
