/*
 * Handles taps on the AI editing screen, with mode picking the action when the listener is built.
 * The actions are opening the text editor with a short voice list, opening the preview, saving and
 * submitting the template, showing a four-entry layer menu, or opening the pixel dialog. Each
 * branch reads and changes state held on the shared AIEditActivity, such as editData, voiceList,
 * selectedIndex and its canvas view.
 */
package app.edit.callbacks;

import android.content.Intent;
import android.view.View;

import popup.MenuChoiceListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.edit.EditTextActivity;
import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.edit.dialogs.PixelDialog;

import util.DensityUtil;

import popup.ListPopup;
import popup.MenuItem;
import popup.PopupAdapter;

public final class AIEditClickListener implements View.OnClickListener {

    public final AIEditActivity activity;
    /**
     * Chosen per button: 0 opens the text editor, 1 the preview, 2 submits, and 3 shows the layer
     * menu. Any other value opens the pixel dialog.
     */
    public final int mode;

    public AIEditClickListener(AIEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int mode = this.mode;
        AIEditActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Fails fast with a null-pointer error if no activity was given; every branch
                // repeats this check.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String voiceId = activity.editData.getVoiceId();
                boolean isEmpty = voiceId.length() == 0;
                ArrayList<VoiceModel> voices = activity.voiceList;
                // Stays -1 when no voice is selected or the selected id is not in voiceList. The
                // shortlist below then starts at the first voice.
                int index = -1;
                // Find the position of the currently selected voice
                if (!isEmpty) {
                    Iterator<VoiceModel> iterator = voices.iterator();
                    int current = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        int next = current + 1;
                        if (Intrinsics.areEqual(iterator.next().getVoice_voiceID(), voiceId)) {
                            index = current;
                            break;
                        }
                        current = next;
                    }
                }
                ArrayList<VoiceModel> elements = new ArrayList<>();
                // Builds at most four voices for the editor. A selection beyond the first four
                // goes first, followed by the first three, so with index 6 the list is voices 6,
                // 0, 1, 2. Otherwise the first four are taken, and Math.min keeps subList in range
                // when fewer voices exist.
                if (index > 3) {
                    elements.add(voices.get(index));
                    elements.addAll(voices.subList(0, Math.min(3, voices.size())));
                } else {
                    elements.addAll(voices.subList(0, Math.min(4, voices.size())));
                }
                // The shortlist and the current edit data are both posted on the event bus before
                // EditTextActivity starts, rather than passed as intent extras. The result comes
                // back through resultLauncher.
                LiveEventBus.get("voiceList").post(elements);
                LiveEventBus.get("inEditDataModel").post(activity.editData);
                Intent intent = new Intent(activity, EditTextActivity.class);
                activity.resultLauncher.launch(intent);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openPreview();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Stores the element at selectedIndex first, so submitTemplate runs after the
                // latest save.
                activity.saveElement(activity.selectedIndex, null);
                activity.submitTemplate();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ListPopup popup = new ListPopup(activity);
                // Menu items are 100 dp wide, and the popup is offset by -5 dp vertically.
                int itemWidth = DensityUtil.dpToPx(100);
                PopupAdapter popupAdapter = popup.adapter;
                popupAdapter.itemWidth = itemWidth;
                popupAdapter.pending = true;
                popup.offsetY = DensityUtil.dpToPx(-5);
                MenuItem[] menuItemArr = new MenuItem[4];
                String layerUp = activity.getString(R.string.edit_menu_layer_up);
                Intrinsics.checkNotNullExpressionValue(layerUp, "getString(R.string.edit_menu_layer_up)");
                menuItemArr[0] = new MenuItem(layerUp, null, 6);
                String layerDown = activity.getString(R.string.edit_menu_layer_down);
                Intrinsics.checkNotNullExpressionValue(layerDown, "getString(R.string.edit_menu_layer_down)");
                menuItemArr[1] = new MenuItem(layerDown, null, 6);
                String layerTop = activity.getString(R.string.edit_menu_layer_top);
                Intrinsics.checkNotNullExpressionValue(layerTop, "getString(R.string.edit_menu_layer_top)");
                menuItemArr[2] = new MenuItem(layerTop, null, 6);
                String layerBottom = activity.getString(R.string.edit_menu_layer_bottom);
                Intrinsics.checkNotNullExpressionValue(layerBottom, "getString(R.string.edit_menu_layer_bottom)");
                menuItemArr[3] = new MenuItem(layerBottom, null, 6);
                // The four layer actions are listed in this order: up, down, top, bottom. The
                // chosen item goes to a MenuChoiceListener built with mode 0 and this activity.
                popupAdapter.setItems(CollectionsKt.listOf(Arrays.copyOf(menuItemArr, 4)));
                popup.callback = new MenuChoiceListener(0, activity);
                popup.show(v);
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PixelDialog dialog = new PixelDialog(activity);
                CanvasView canvasView = activity.getCanvasView();
                // Throws if the activity has no canvas view yet.
                Intrinsics.checkNotNull(canvasView);
                // The dialog opens with the canvas's current getMuilt value selected. It reports
                // back through an ActivityHolder wrapping the activity.
                dialog.selectPixel(canvasView.getMuilt());
                dialog.editController = new ActivityHolder(activity);
                dialog.show();
                return;
        }
    }
}
