/*
 * Routes a click to one of twelve actions chosen by kind, each acting on the object held in
 * target. Each kind from 0 to 11 casts target to one fixed type, so the pair given to the
 * constructor must match. A wrong type throws ClassCastException, a null target fails the not-null
 * check, and a kind outside 0 to 11 makes the click do nothing. The actions hide the keyboard,
 * dismiss dialogs or close a window, open filter popups, delete a selected tag, open the creation
 * dialog, start the work query screen and submit feedback.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import popup.MenuChoiceListener;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.User;
import com.dalmenex.virtual.ui.edit.ChooseVoiceActivity;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.ui.user.FeedbackActivity;
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity;
import com.dalmenex.virtual.ui.works.QueryWorkActivity;

import app.bundle.FeedbackSubmitCoroutine;
import app.cast.load.ActivityHolder;
import app.cast.load.MaterialFragment;
import app.cast.load.TabModel;
import app.cast.load.WorksFragment;
import app.creation.CreationDialog;
import app.edit.dialogs.BackgroundDialog;
import app.edit.dialogs.OptionDialog;
import app.editor.canvas.DragFrameView;
import app.editor.canvas.FrameChangeListener;
import app.editor.canvas.TagContainerView;
import app.editor.canvas.TagView;
import app.prompt.PromptDialog;
import app.ui.common.BaseListAdapter;
import app.window.ContentWindow;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import util.DensityUtil;
import popup.ListPopup;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.cast.list.CodecFactory;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the action in onClick; it must pair with a target of the type that case casts to.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BaseActivity activity = (BaseActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // getCurrentFocus returns null when no view has focus, and that null is passed on
                // to hideKeyboard as it is.
                activity.hideKeyboard(activity.getCurrentFocus());
                return;
            }
            case 1: {
                ChooseVoiceActivity activity = (ChooseVoiceActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ListPopup popup = new ListPopup(activity);
                ArrayList tabs = activity.filterTabs;
                // filterTabs must be loaded before this button can work; otherwise the click
                // throws under the property name voiceTypes.
                if (tabs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("voiceTypes");
                    throw null;
                }
                popup.adapter.setItems(tabs);
                // The choice listener is built with code 1 and this activity, and the popup is
                // anchored to the clicked view with a vertical offset of -10 dp converted to
                // pixels.
                popup.callback = new MenuChoiceListener(1, activity);
                popup.offsetY = DensityUtil.dpToPx(-10);
                popup.show(view);
                return;
            }
            case 2: {
                BackgroundDialog dialog = (BackgroundDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 3: {
                DialogFragment dialog = (OptionDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 4: {
                DialogFragment dialog = (PromptDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 5: {
                DragFrameView frameView = (DragFrameView) this.target;
                Intrinsics.checkNotNullParameter(frameView, "this$0");
                FrameChangeListener listener = frameView.frameListener;
                if (listener != null) {
                    // The cast assumes the frame's listener is a TagContainerView; any other
                    // listener type throws here.
                    TagContainerView container = (TagContainerView) listener;
                    TagView selected = container.selectedView;
                    if (selected != null) {
                        container.removeView(selected);
                        // selectedView is cleared after the removal so the container does not keep
                        // pointing at a tag it no longer holds.
                        container.selectedView = null;
                    }
                }

                // The frame is hidden even when no listener or selected tag
                // exists.
                frameView.setVisibility(View.GONE);
                return;
            }
            case 6: {
                MainActivity activity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CreationDialog dialog = new CreationDialog(activity);
                // The owner is set before show so it is already in place when the dialog appears.
                dialog.owner = new ActivityHolder(activity);
                dialog.show();
                return;
            }
            case 7: {
                MaterialFragment fragment = (MaterialFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TabModel tabModel = fragment.selectedFilter;
                // If no filter has been selected yet, the click throws under the name curTabModel.
                if (tabModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("curTabModel");
                    throw null;
                }

                ArrayList tabs;
                // tabType 1 lists voiceList and every other type lists actorList. Each list
                // must be initialised or the click throws with that list's property name.
                if (tabModel.tabType == 1) {
                    tabs = fragment.voiceList;
                    if (tabs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("voiceList");
                        throw null;
                    }
                } else {
                    tabs = fragment.actorList;
                    if (tabs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actorList");
                        throw null;
                    }
                }

                // requireContext throws if the fragment is not attached, so the popup opens only
                // while it is; the choice listener gets code 2.
                ListPopup popup = new ListPopup(fragment.requireContext());
                popup.adapter.setItems(tabs);
                popup.callback = new MenuChoiceListener(2, fragment);
                popup.offsetY = DensityUtil.dpToPx(-10);
                popup.show(view);
                return;
            }
            case 8: {
                WorksFragment fragment = (WorksFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewPager viewPager = fragment.viewPager;
                if (viewPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPage");
                    throw null;
                }
                // Page index 1 of the pager means a voice search: page 0 gives isSearchVoice
                // false, and page 1 gives true.
                boolean isSearchVoice = viewPager.getCurrentItem() == 1;
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, QueryWorkActivity.class);
                intent.putExtra("isSearchVoice", isSearchVoice);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
            case 9: {
                FeedbackActivity activity = (FeedbackActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EditText input = (EditText) activity.messageEdit.getValue();
                Editable text;
                if (input != null) {
                    text = input.getText();
                } else {
                    text = null;
                }
                // A missing input view leaves text null and this check throws, so the layout must
                // provide the message field.
                Intrinsics.checkNotNull(text);
                String content = StringsKt.trim(text.toString()).toString();
                // Whitespace-only input counts as empty: for example "   " trims to "" and shows
                // the tip toast without submitting anything.
                if (content.length() == 0) {
                    ToastUtils.show(R.string.feedback_check_input_tip);
                    return;
                }

                // The name is boxed in a Ref.ObjectRef for the coroutine and stays an empty string
                // when no user is signed in.
                Ref.ObjectRef userName = new Ref.ObjectRef();
                userName.element = "";
                User user = CodecFactory.getInstance().getCurrentUser();
                if (user != null) {
                    userName.element = user.getUsername();
                }

                BaseListAdapter adapter = activity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                List items = adapter.items;
                // The loading indicator is shown before the submit coroutine starts, and the
                // coroutine runs in the activity's lifecycle scope, so it is cancelled when the
                // activity is destroyed.
                activity.showDelayedLoading("");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedbackSubmitCoroutine(activity, content, userName, items));

                return;
            }
            case 10: {
                ChooseWorkVoiceActivity activity = (ChooseWorkVoiceActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ListPopup popup = new ListPopup(activity);
                ArrayList tabs = activity.filterTabs;
                if (tabs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("voiceTypes");
                    throw null;
                }
                popup.adapter.setItems(tabs);
                // The same popup as kind 1, built from this activity's filterTabs with choice code
                // 3.
                popup.callback = new MenuChoiceListener(3, activity);
                popup.offsetY = DensityUtil.dpToPx(-10);
                popup.show(view);
                return;
            }
            case 11: {
                BaseWindow window = (ContentWindow) this.target;
                Intrinsics.checkNotNullParameter(window, "this$0");
                // The window is closed directly, with no check of its current state.
                window.close();
                return;
            }
        }
    }
}
