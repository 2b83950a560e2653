/*
 * Turns a confirmed dialog into a coroutine launched on the host fragment's lifecycle scope, with
 * variant choosing both the fragment type and the job. The no-argument DialogCallback confirm
 * launches DeleteTemplateCoroutine for variant 0 or DeleteVoiceCoroutine for any other value. The
 * InputCallback confirm passes the entered text on: variant 0 launches RenameTemplateTask, 1
 * ShareTemplateTask, and any other RenameVoiceCoroutine. Both cancel methods do nothing.
 */
package app.ui.works;

import androidx.lifecycle.LifecycleOwnerKt;

import app.base.BaseHostFragment;
import app.base.CallbackDialog;
import app.ui.callback.DialogCallback;
import app.ui.callback.InputCallback;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogResultHandler implements InputCallback, DialogCallback {
    /**
     * Selects the job in both confirm methods, and so also which fragment subclass the fragment
     * must be; the wrong pairing throws ClassCastException.
     */
    public final int variant;
    public final BaseHostFragment fragment;
    /**
     * Row index in the fragment's list, passed unchanged to every coroutine.
     */
    public final int position;

    @Override // app.ui.callback.DialogCallback
    public final void onConfirm() {
        int position = this.position;
        switch (this.variant) {
            case 0: {
                WorkVideoFragment workVideoFragment = (WorkVideoFragment) this.fragment;
                // Because the job runs on the fragment's lifecycle scope, it is cancelled when
                // that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(workVideoFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteTemplateCoroutine(workVideoFragment, position));
                return;
            }
            default: {
                WorkVoiceFragment workVoiceFragment = (WorkVoiceFragment) this.fragment;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(workVoiceFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteVoiceCoroutine(workVoiceFragment, position));
                return;
            }
        }
    }

    @Override // app.ui.callback.InputCallback
    public final void onConfirm(CallbackDialog dialog, String text) {
        int position = this.position;
        // The same variant means different jobs here than in the no-argument confirm; for example,
        // variant 1 shares in this method.
        switch (this.variant) {
            case 0: {
                WorkVideoFragment workVideoFragment = (WorkVideoFragment) this.fragment;
                // Passes the text unchanged, so an empty or untrimmed entry reaches the rename as
                // typed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(workVideoFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenameTemplateTask(workVideoFragment, position, text));
                return;
            }
            case 1: {
                WorkVideoFragment workVideoFragment2 = (WorkVideoFragment) this.fragment;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(workVideoFragment2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShareTemplateTask(workVideoFragment2, position, text));
                return;
            }
            default: {
                WorkVoiceFragment workVoiceFragment = (WorkVoiceFragment) this.fragment;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(workVoiceFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenameVoiceCoroutine(workVoiceFragment, position, text));
                return;
            }
        }
    }

    public DialogResultHandler(BaseHostFragment fragment, int position, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.position = position;
    }

    @Override // app.ui.callback.DialogCallback
    public final void onCancel() {
    }

    @Override // app.ui.callback.InputCallback
    public final void onCancel(CallbackDialog dialog) {
    }
}
