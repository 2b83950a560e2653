package app.ui.works;

import androidx.lifecycle.LifecycleOwnerKt;

import app.base.BaseFragment2;
import app.base.CallbackDialog;
import app.ui.callback.ConfirmDialogListener;
import app.ui.callback.InputDialogListener;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

/**
 * Dialog callbacks for both works lists. Variant selects the fragment type and the task, and the
 * fragment must match it or the cast fails.
 */
public final class DialogResultHandler implements InputDialogListener, ConfirmDialogListener {
    public final int variant;
    public final BaseFragment2 fragment;
    public final int position;

    @Override // app.ui.callback.ConfirmDialogListener
    public final void onConfirm() {
        int position = this.position;
        switch (this.variant) {
            case 0: {
                WorkVideoFragment workVideoFragment = (WorkVideoFragment) this.fragment;
                r4.j_2.m0(LifecycleOwnerKt.getLifecycleScope(workVideoFragment), null, new DeleteTemplateCoroutine(workVideoFragment, position, null), 3);
                return;
            }
            default: {
                WorkVoiceFragment workVoiceFragment = (WorkVoiceFragment) this.fragment;
                r4.j_2.m0(LifecycleOwnerKt.getLifecycleScope(workVoiceFragment), null, new DeleteVoiceCoroutine(workVoiceFragment, position, null), 3);
                return;
            }
        }
    }

    @Override // app.ui.callback.InputDialogListener
    public final void onInput(CallbackDialog callbackDialog, String str) {
        int position = this.position;
        switch (this.variant) {
            case 0: {
                WorkVideoFragment workVideoFragment = (WorkVideoFragment) this.fragment;
                r4.j_2.m0(LifecycleOwnerKt.getLifecycleScope(workVideoFragment), null, new RenameTemplateTask(workVideoFragment, position, str, null), 3);
                return;
            }
            case 1: {
                WorkVideoFragment workVideoFragment2 = (WorkVideoFragment) this.fragment;
                r4.j_2.m0(LifecycleOwnerKt.getLifecycleScope(workVideoFragment2), null, new ShareTemplateTask(workVideoFragment2, position, str, null), 3);
                return;
            }
            default: {
                WorkVoiceFragment workVoiceFragment = (WorkVoiceFragment) this.fragment;
                r4.j_2.m0(LifecycleOwnerKt.getLifecycleScope(workVoiceFragment), null, new RenameVoiceCoroutine(workVoiceFragment, position, str, null), 3);
                return;
            }
        }
    }

    public DialogResultHandler(BaseFragment2 baseFragment2, int position, int variant) {
        this.variant = variant;
        this.fragment = baseFragment2;
        this.position = position;
    }

    @Override // app.ui.callback.ConfirmDialogListener
    public final void onCancel() {
    }

    @Override // app.ui.callback.InputDialogListener
    public final void onCancel(CallbackDialog callbackDialog) {
    }
}
