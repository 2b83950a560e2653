package app.ui.works;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.api.model.MyVoiceModel;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

import app.ui.callback.ActionCallback;
import app.ui.callback.ActionData;
import coroutines.CoroutineUtil;

public final class MyVoiceActionListener implements ActionCallback {
    @Override
    public void onItemAction(int action, Object item) {
        // The item must be ActionData, or the cast throws.
        ActionData data = (ActionData) item;
        String value = data.value;
        // 0 renames, 1 launches WorkVoiceActionCoroutine in the fragment's lifecycle scope, and 2
        // deletes. Other actions are ignored.
        switch(action) {
            case 0:
                // Position and model are fixed when the listener is created.
                fragment.showRenameDialog(position, value, model.getCreation_name());
                break;
            case 1:
                CoroutineUtil.launch(LifecycleOwnerKt.getLifecycleScope(fragment), null,
                        new WorkVoiceActionCoroutine(fragment, position, null), 3);
                break;
            case 2:
                fragment.showDeleteDialog(position, value, model.getCreation_name());
        }

    }

    @Override
    public void onCancel() {
    }

    public final WorkVoiceFragment fragment;
    public final MyVoiceModel model;
    public final int position;

    public MyVoiceActionListener(WorkVoiceFragment fragment, MyVoiceModel model, int i) {
        this.fragment = fragment;
        this.model = model;
        this.position = i;
    }
}
