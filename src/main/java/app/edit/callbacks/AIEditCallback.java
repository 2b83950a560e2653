/*
 * Routes results from the AI edit screen's pickers and background jobs back into AIEditActivity,
 * and the kind field chooses which branch of invoke runs. Kind 0 ties a picked actor to the
 * selected template element and schedules its placement. Kind 1 swaps the voice in the edit data
 * and relabels the voice text. Kind 2 replaces the whole edit data and refreshes the voice,
 * script, hint and duration views. Kind 3 starts the activity's timer, and any other kind clears
 * loading, posts an update on the event bus and finishes the activity.
 */
package app.edit.callbacks;

import android.view.View;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ActorModel;
import com.dalmenex.virtual.api.model.EditDataModel;
import com.dalmenex.virtual.api.model.ElementModel;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tasks.PlaceActorTask;

import java.util.Arrays;
import java.util.List;

public final class AIEditCallback extends Lambda implements Function1 {
    // Selects which editor result this callback handles.
    public final int kind;
    /**
     * The screen whose fields and views every branch reads and writes.
     */
    public final AIEditActivity activity;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        AIEditActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if this kind is given a different argument
                // type, so each kind must be wired to the matching result.
                ActorModel actor = (ActorModel) obj;
                Intrinsics.checkNotNullParameter(actor, "it");
                TemplateModel templateModel = activity.template;
                if (templateModel != null) {
                    List<ElementModel> template_input = templateModel.getTemplate_input();
                    if (template_input != null) {
                        // selectedIndex must lie inside the template input list, or List.get
                        // throws IndexOutOfBoundsException. A null template, null list or null
                        // element ends the branch without any change.
                        ElementModel elementModel = template_input.get(activity.selectedIndex);
                        if (elementModel != null) {
                            elementModel.setElement_actorsID(actor.getUuid());
                            elementModel.setElement_actorType("rectangle");
                            // The element already holds the new actor id when the delayed
                            // PlaceActorTask (kind 7) runs 500 ms later.
                            util.AppUtils.schedule(activity, 500L, new PlaceActorTask(activity, 7, actor));
                        }
                    }
                }
                return unit;
            case 1:
                VoiceModel voice = (VoiceModel) obj;
                Intrinsics.checkNotNullParameter(voice, "it");
                activity.editData.setVoiceId(voice.getVoice_voiceID());
                activity.editData.setVoiceName(voice.getVoice_name());
                // The scene's voice audio was made with the old voice, so it is made again.
                activity.editData.setVoiceUrl("");
                TextView voiceNameView = activity.getVoiceNameView();
                if (voiceNameView != null) {
                    String string = activity.getString(R.string.edit_text_voice_name);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.edit_text_voice_name)");
                    // The localized template gets the voice name as its only format argument;
                    // Arrays.copyOf with length 1 just copies the one-element array.
                    String format = String.format(string, Arrays.copyOf(new Object[]{voice.getVoice_name()}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
                    voiceNameView.setText(format);
                }
                return unit;
            case 2:
                EditDataModel editable = (EditDataModel) obj;
                Intrinsics.checkNotNullParameter(editable, "it");
                // Replaces the edit data object outright, so the reads of activity.editData
                // further down this branch see the new values.
                activity.editData = editable;
                TextView dataVoiceNameView = activity.getVoiceNameView();
                if (dataVoiceNameView != null) {
                    String voiceNameTemplate = activity.getString(R.string.edit_text_voice_name);
                    Intrinsics.checkNotNullExpressionValue(voiceNameTemplate, "getString(R.string.edit_text_voice_name)");
                    String voiceNameText = String.format(voiceNameTemplate, Arrays.copyOf(new Object[]{editable.getVoiceName()}, 1));
                    Intrinsics.checkNotNullExpressionValue(voiceNameText, "format(this, *args)");
                    dataVoiceNameView.setText(voiceNameText);
                }
                TextView scriptTextView = (TextView) activity.scriptView.getValue();
                if (scriptTextView != null) {
                    scriptTextView.setText(activity.editData.getText());
                }
                // An empty script shows the hint and any text hides it. For example, text "" has
                // length 0, so the else branch makes the hint VISIBLE.
                if (activity.editData.getText().length() > 0) {
                    TextView hintTextView = (TextView) activity.textHintView.getValue();
                    if (hintTextView != null) {
                        hintTextView.setVisibility(View.GONE);
                    }
                } else {
                    TextView hintTextView = (TextView) activity.textHintView.getValue();
                    if (hintTextView != null) {
                        hintTextView.setVisibility(View.VISIBLE);
                    }
                }
                TextView durationTextView = (TextView) activity.durationView.getValue();
                if (durationTextView != null) {
                    String timeTemplate = activity.getString(R.string.edit_tool_text_time);
                    Intrinsics.checkNotNullExpressionValue(timeTemplate, "getString(R.string.edit_tool_text_time)");
                    // The duration label is filled from AppUtils.speakingTime of the new script
                    // text, not from a stored duration.
                    String timeText = String.format(timeTemplate, Arrays.copyOf(new Object[]{util.AppUtils.speakingTime(activity.editData.getText())}, 1));
                    Intrinsics.checkNotNullExpressionValue(timeText, "format(this, *args)");
                    durationTextView.setText(timeText);
                }
                return unit;
            case 3:
                // The String argument is only checked for null; its value is not used.
                Intrinsics.checkNotNullParameter((String) obj, "it");
                activity.startTimer();
                return unit;
            default:
                Intrinsics.checkNotNullParameter((Unit) obj, "it");
                activity.dismissLoading();
                // Observers of videoDataChangeNotification receive "update" before this screen
                // finishes.
                LiveEventBus.get("videoDataChangeNotification").post("update");
                activity.finish();
                return unit;
        }
    }

    /**
     * kind fixes the branch for the callback's whole life; super(1) declares the Function1 arity.
     */
    public AIEditCallback(AIEditActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }
}
