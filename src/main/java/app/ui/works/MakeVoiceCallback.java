/*
 * Handles callbacks of a MakeVoiceActivity as a one-argument Kotlin function, with a fixed index
 * choosing the behaviour. invoke sends index 1 straight to selecting a voice model and restarting
 * the activity's timer; every other index casts the argument to Boolean and goes through onAction.
 * There, index 0 either loads a given voice id in a coroutine or preselects the first adapter
 * entry, 2 closes the screen after posting a change event, 3 builds a put request and starts
 * generation, and any other index stamps the auto-save tip with the current time. State passes
 * through the activity's editData, workId and workName.
 */
package app.ui.works;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import util.AppUtils;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.EditDataModel;
import com.dalmenex.virtual.api.model.MyVoicePutInfo;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MakeVoiceCallback extends Lambda implements Function1 {
    /**
     * Index 1 has no branch here and would fall to the default tip update, but invoke never routes
     * it here.
     */
    public void onAction(boolean result) {
        switch (this.index) {
            case 0: {
                // A positive voiceId means an existing voice; its id becomes the work id and is
                // loaded in the activity's lifecycle scope, so the load is cancelled if the
                // activity is destroyed.
                int workId = activity.getIntArg("voiceId");
                if (workId > 0) {
                    activity.workId = String.valueOf(workId);
                    String id = String.valueOf(workId);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new LoadVoiceCoroutine(activity, id));
                } else if (activity.getVoiceAdapter().size() > 0) {
                    // When voiceId is not positive and the list is non-empty, the first voice is
                    // marked selected, its row is redrawn, and its id, voice id and name are
                    // copied into editData for later generation.
                    activity.getVoiceAdapter().selectedPosition = 0;
                    activity.getVoiceAdapter().notifyItemChanged(0);
                    VoiceModel model = (VoiceModel) activity.getVoiceAdapter().getItem(0);
                    String id = String.valueOf(model.getId());
                    EditDataModel editData = activity.editData;
                    editData.setId(id);
                    editData.setVoiceId(model.getVoice_voiceID());
                    editData.setVoiceName(model.getVoice_name());
                }
                return;
            }
            case 2:
                // Hides loading, posts an empty payload on the voiceDataChange channel so
                // listeners refresh, then closes the screen.
                this.activity.dismissLoading();
                LiveEventBus.get("voiceDataChange").post("");
                this.activity.finish();
                return;
            case 3:
                // Only a true result continues, and checkInput must pass before any request is
                // built.
                if (result) {
                    if (activity.checkInput()) {
                        EditDataModel editData = activity.editData;
                        String id = editData.getId();
                        String text = editData.getText();
                        String encodedText = AppUtils.toSsml(text);
                        // An empty speed or volume falls back to "50"; Integer.parseInt throws
                        // NumberFormatException on any non-numeric value.
                        String speed = editData.getVoiceSpeed().length() > 0 ? editData.getVoiceSpeed() : "50";
                        String volume = editData.getVoiceVolume().length() > 0 ? editData.getVoiceVolume() : "50";
                        // Arguments in order: work name, edit id, the text twice, volume, speed,
                        // work id, an empty string, "1", and the toSsml-converted text.
                        MyVoicePutInfo info = new MyVoicePutInfo(activity.workName, id, text, text, Integer.parseInt(volume),
                                Integer.parseInt(speed), activity.workId, "", "1", encodedText);
                        String tip = activity.getString(R.string.works_voice_item_click_tip);
                        // Loading is shown before the launch so it is visible while
                        // GenerateVoiceCoroutine runs.
                        activity.showLoading(tip);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, new GenerateVoiceCoroutine(activity, info));
                    }
                }
                return;
            default: {
                // The tip label may be null, in which case nothing is shown.
                TextView tipView = (TextView) activity.tipView.getValue();
                if (tipView != null) {
                    String format = activity.getString(R.string.edit_text_auto_save_tip);
                    Object[] args = new Object[1];
                    Date date = new Date();
                    // The time is formatted as 24-hour HH:mm, for example 09:05, and fills the
                    // single placeholder of the auto-save tip string.
                    args[0] = (new SimpleDateFormat("HH:mm", Locale.CHINA)).format(date);
                    String text = String.format(format, Arrays.copyOf(args, 1));
                    tipView.setText(text);
                }
                return;
            }
        }
    }

    @Override
    public Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                // The value must be a Boolean; a null or another type fails on the cast or on
                // unboxing.
                this.onAction((Boolean) value);
                return unit;
            case 1:
                VoiceModel model = (VoiceModel) value;
                // Index 1 receives a VoiceModel rather than a Boolean.
                this.activity.selectVoice(model);
                this.activity.startTimer();
                return unit;
            case 2:
                this.onAction((Boolean) value);
                return unit;
            case 3:
                this.onAction((Boolean) value);
                return unit;
            default:
                this.onAction((Boolean) value);
                return unit;
        }
    }

    public final MakeVoiceActivity activity;
    public final int index;

    public MakeVoiceCallback(MakeVoiceActivity activity, int index) {
        // Arity 1 marks a Kotlin function taking one argument.
        super(1);
        this.index = index;
        this.activity = activity;
    }

}
