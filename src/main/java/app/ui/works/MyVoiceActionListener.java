/*
 * Reacts to a menu choice on one saved voice in a WorkVoiceFragment, keeping the fragment, the
 * voice model and its list position captured when the listener is made. onAction takes the chosen
 * entry's title from the ActionData item and passes it, with the position and the voice's creation
 * name, to the fragment's dialogs or copy coroutine. Dismissing the menu does nothing.
 */
package app.ui.works;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.api.model.MyVoiceModel;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

import app.ui.callback.ActionCallback;
import app.ui.callback.ActionData;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MyVoiceActionListener implements ActionCallback {
    @Override
    public void onAction(int action, Object item) {
        // The item must be an ActionData; any other type fails the cast before the action is
        // checked.
        ActionData data = (ActionData) item;
        String title = data.title;
        // 0 renames, 1 launches CopyVoiceCoroutine in the fragment's lifecycle scope, and 2
        // deletes. Other actions are ignored.
        switch(action) {
            case 0:
                fragment.showRenameDialog(position, title, model.getCreation_name());
                break;
            case 1:
                // The copy runs in the fragment's lifecycle scope, so it is cancelled if that
                // lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new CopyVoiceCoroutine(fragment, position));
                break;
            case 2:
                fragment.showDeleteDialog(position, title, model.getCreation_name());
        }

    }

    @Override
    public void onDismiss() {
    }

    public final WorkVoiceFragment fragment;
    public final MyVoiceModel model;
    public final int position;

    public MyVoiceActionListener(WorkVoiceFragment fragment, MyVoiceModel model, int position) {
        this.fragment = fragment;
        this.model = model;
        this.position = position;
    }
}
