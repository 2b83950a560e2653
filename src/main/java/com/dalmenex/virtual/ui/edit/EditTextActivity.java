/*
 * Edits one element's spoken text, voice, speed and volume, previews the generated audio and hands
 * the result back on the event bus. The initial data and the voice list arrive as sticky
 * "inEditDataModel" and "voiceList" events. A voice picked in ChooseVoiceActivity arrives on
 * "chooseVoiceModel". collectFormData copies the text field and sliders into editData, and
 * isChanged compares editData with originalData or savedData. That comparison decides whether to
 * warn on back, just finish, post "outEditDataModel" or generate audio again. Generation runs as a
 * lifecycle-scoped coroutine, and a single reused MediaPlayer plays previews while the play button
 * shows its state.
 */
package com.dalmenex.virtual.ui.edit;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.voice.TextLengthWatcher;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.base.OnItemClickListener;

import app.edit.adapter.VoiceAdapter;

import app.edit.callbacks.EditTextClickListener;
import app.edit.callbacks.EditTextDialogCallback;
import app.edit.callbacks.EditTextViewFactory;
import app.edit.callbacks.EditUpdateHandler;
import app.edit.callbacks.VoiceGenerateCoroutine;
import app.edit.callbacks.CompletionHandler;
import app.edit.callbacks.PreparedStartListener;
import app.edit.callbacks.VoiceErrorListener;

import app.flow.countdown.LiveEventObserver;

import app.ui.callback.AlertDialogBuilder;
import app.ui.common.ItemFactory;

import util.AppUtils;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.EditDataModel;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.ui.works.view.SKSliderView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import toast.ToastUtils;

import kotlin.Lazy;

import app.network.VideoRepository;
import com.dalmenex.virtual.net.ServerSetting;

public final class EditTextActivity extends BaseActivity implements OnItemClickListener {
    public static final int defaultPosition = 0;
    public MediaPlayer mediaPlayer = null;
    public final Lazy playButton = LazyKt.lazy(new EditTextViewFactory(this, 3));
    public final Lazy textInput = LazyKt.lazy(new EditTextViewFactory(this, 8));
    public final Lazy lengthTipView = LazyKt.lazy(new EditTextViewFactory(this, 5));
    public final Lazy clearButton = LazyKt.lazy(new EditTextViewFactory(this, 1));
    public final Lazy insertButton = LazyKt.lazy(new EditTextViewFactory(this, 2));
    public final Lazy<SKSliderView> volumeSlider = LazyKt.lazy(new EditTextViewFactory(this, 9));
    public final Lazy<SKSliderView> speedSlider = LazyKt.lazy(new EditTextViewFactory(this, 7));
    public final Lazy voiceRecycler = LazyKt.lazy(new EditTextViewFactory(this, 6));
    public final Lazy<VideoRepository> repository = LazyKt.lazy(ItemFactory.EDIT_TEXT_REPOSITORY);
    public final Lazy okButton = LazyKt.lazy(new EditTextViewFactory(this, 4));
    public final Lazy voiceAdapterLazy = LazyKt.lazy(new EditTextViewFactory(this, 0));
    /**
     * originalData is the baseline for the back-press check and the first test in onSaveClicked.
     * savedData is compared in onSaveClicked to decide whether the existing audio can be reused.
     * editData holds the current form values.
     */
    public EditDataModel originalData = null;
    public EditDataModel savedData = null;
    /**
     * Set at the start of onSaveClicked, before any generation is launched.
     */
    public boolean saveRequested = false;
    public EditDataModel editData = new EditDataModel();

    // Returns the adapter position of the voice with the given id, or -1.
    public static final int indexOfVoice(EditTextActivity activity, String voiceId) {
        // Scans the voices linearly in adapter order, and the first match wins when ids repeat.
        // Intrinsics.areEqual is null-safe, so a null id matches only a voice whose id is also
        // null.
        Iterator iterator = activity.getVoiceAdapter().items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int nextIndex = index + 1;
            if (Intrinsics.areEqual(((VoiceModel) iterator.next()).getVoice_voiceID(), voiceId)) {
                return index;
            }
            index = nextIndex;
        }
        return -1;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the player's native resources. Nulling the field lets playPreview create a
        // fresh player.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.mediaPlayer != null) {
            // Stopping on pause also returns the play button to its play label; playPreview resets
            // the stopped player before its next use.
            this.mediaPlayer.stop();
            updatePlayButton(false);
        }
    }

    @Override
    public final void onBackPressed() {
        // The form is read first, so the comparison sees what is on screen rather than stale
        // values in editData.
        collectFormData();
        // With no originalData, isChanged returns true, so the quit dialog is always shown in that
        // case.
        if (!isChanged(this.originalData)) {
            finish();
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(getString(R.string.edit_view_quit_text));
        alertDialogBuilder.setMessage(getString(R.string.edit_view_quit_text_tip));
        alertDialogBuilder.setPositiveButton(getString(R.string.common_confirm));
        alertDialogBuilder.setNegativeButton(getString(R.string.common_cancel));
        // EditTextDialogCallback handles the dialog's confirm and cancel actions.
        alertDialogBuilder.callback = new EditTextDialogCallback(this, 1);
        alertDialogBuilder.show();
    }

    @Override
    public final void onItemClick(int index) {
        // A position equal to the item count is the slot after the last voice. It opens the voice
        // picker instead of selecting anything, and the chosen voice comes back on the
        // chooseVoiceModel event.
        if (index == getVoiceAdapter().size()) {
            startActivity(new Intent(this, ChooseVoiceActivity.class));
            return;
        }
        // Re-tapping the selected voice is ignored. Otherwise the old and new rows are both
        // rebound, so only the new one shows as selected.
        if (getVoiceAdapter().selectedPosition == index) {
            return;
        }
        int previousPosition = getVoiceAdapter().selectedPosition;
        getVoiceAdapter().selectedPosition = index;
        getVoiceAdapter().notifyItemChanged(previousPosition);
        getVoiceAdapter().notifyItemChanged(index);
        VoiceModel voiceModel = (VoiceModel) getVoiceAdapter().getItem(index);
        // Only the voice id and name change here; collectFormData reads the text, speed and volume
        // from the widgets later.
        this.editData.setVoiceId(voiceModel.getVoice_voiceID());
        this.editData.setVoiceName(voiceModel.getVoice_name());
    }

    public final boolean isChanged(EditDataModel editDataModel) {
        // A missing baseline counts as changed.
        if (editDataModel == null) {
            return true;
        }
        // Four fields are compared with null-safe equality; voice name, voice URL and element id
        // are not. For example, a different name with the same voice id still counts as unchanged.
        return !Intrinsics.areEqual(editDataModel.getText(), this.editData.getText())
                || !Intrinsics.areEqual(editDataModel.getVoiceId(), this.editData.getVoiceId())
                || !Intrinsics.areEqual(editDataModel.getVoiceSpeed(), this.editData.getVoiceSpeed())
                || !Intrinsics.areEqual(editDataModel.getVoiceVolume(), this.editData.getVoiceVolume());
    }

    @Override
    public final void initData() {
        String inKey = "inEditDataModel";
        // Sticky observation delivers the last value posted before this activity registered, which
        // is how the incoming data and the voice list reach it. Both observers are bound to this
        // activity's lifecycle.
        LiveEventObserver dataObserver = new LiveEventObserver(2, new EditUpdateHandler(this, 0));
        Observable dataEvent = LiveEventBus.get(inKey);
        dataEvent.observeSticky(this, dataObserver);
        String listKey = "voiceList";
        LiveEventObserver listObserver = new LiveEventObserver(2, new EditUpdateHandler(this, 1));
        Observable listEvent = LiveEventBus.get(listKey);
        listEvent.observeSticky(this, listObserver);
        // The chosen voice is observed without stickiness, so only a model posted after
        // registration is received, which is what ChooseVoiceActivity does.
        LiveEventObserver voiceObserver = new LiveEventObserver(0, new EditUpdateHandler(this, 2));
        Observable voiceEvent = LiveEventBus.get("chooseVoiceModel");
        voiceEvent.observe(this, voiceObserver);
        TextView textView = (TextView) this.lengthTipView.getValue();
        if (textView != null) {
            String format = getString(R.string.edit_view_text_length_tip);
            EditText textInput = getTextInput();
            CharSequence inputText;
            Integer inputLength;
            // If the field is missing or holds no text, the format argument is null and is passed
            // through as is.
            if (textInput != null && (inputText = textInput.getText()) != null) {
                inputLength = inputText.length();
            } else {
                inputLength = null;
            }
            Object[] args = {inputLength};
            String lengthTip = String.format(format, Arrays.copyOf(args, 1));
            textView.setText(lengthTip);
        }
    }

    @Override
    public final void initView() {
        getVoiceAdapter().setOnItemClickListener(this);
        RecyclerView recyclerView = (RecyclerView) this.voiceRecycler.getValue();
        if (recyclerView != null) {
            recyclerView.setAdapter(getVoiceAdapter());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        EditText textInput = getTextInput();
        if (textInput != null) {
            textInput.addTextChangedListener(new TextLengthWatcher(this, 1));
        }
        Button clearView = (Button) this.clearButton.getValue();
        if (clearView != null) {
            // All four buttons use the same listener class, and a different integer per button
            // gives each one its own action.
            clearView.setOnClickListener(new EditTextClickListener(this, 0));
        }
        Button insertView = (Button) this.insertButton.getValue();
        if (insertView != null) {
            insertView.setOnClickListener(new EditTextClickListener(this, 1));
        }
        Button playView = getPlayButton();
        if (playView != null) {
            playView.setOnClickListener(new EditTextClickListener(this, 2));
        }
        Button okView = (Button) this.okButton.getValue();
        if (okView != null) {
            okView.setOnClickListener(new EditTextClickListener(this, 3));
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit_text;
    }

    public final VoiceAdapter getVoiceAdapter() {
        return (VoiceAdapter) this.voiceAdapterLazy.getValue();
    }

    public final Button getPlayButton() {
        return (Button) this.playButton.getValue();
    }

    public final EditText getTextInput() {
        return (EditText) this.textInput.getValue();
    }

    public final void generateVoice() {
        // Text is checked before the voice id, so empty text is reported even when no voice is
        // chosen either.
        int length = this.editData.getText().length();
        if (length == 0) {
            ToastUtils.show(R.string.edit_view_voice_check_text);
            return;
        }
        if (this.editData.getVoiceId().length() == 0) {
            ToastUtils.show(R.string.edit_view_voice_check_voice_id);
            return;
        }
        String elementId = this.editData.getElementId();
        String voiceId = this.editData.getVoiceId();
        String text = this.editData.getText();
        // The coroutine receives both the plain text and its SSML form.
        String ssml = AppUtils.toSsml(text);
        Ref.IntRef speed = new Ref.IntRef();
        // Speed defaults to 50, the middle level. A value stored by collectFormData is one of 0,
        // 25, 50, 75 or 100, so it parses as an int.
        speed.element = 50;
        if (this.editData.getVoiceSpeed().length() > 0) {
            speed.element = Integer.parseInt(this.editData.getVoiceSpeed());
        }
        String loadingText = getString(R.string.edit_view_voice_generate);
        // The loading indicator is shown before launch. The coroutine holds the IntRef, so it
        // reads the speed as set here.
        showLoading(loadingText);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoiceGenerateCoroutine(this, elementId, speed, voiceId, text, ssml));
    }

    public final void onSaveClicked() {
        this.saveRequested = true;
        collectFormData();
        boolean hasVoiceUrl = true;
        // An empty voice URL means no audio exists yet, so generation runs whatever the other
        // fields hold.
        if (this.editData.getVoiceUrl().length() <= 0) {
            hasVoiceUrl = false;
        }
        if (hasVoiceUrl) {
            // If nothing differs from originalData, the screen closes without posting or setting a
            // result, which leaves the default cancelled result.
            if (isChanged(this.originalData)) {
                // If the data matches what was last generated, that audio is reused: the model is
                // posted and the result is RESULT_OK. Otherwise it is generated again.
                if (isChanged(this.savedData)) {
                    generateVoice();
                    return;
                }
                LiveEventBus.get("outEditDataModel").post(this.editData);
                setResult(RESULT_OK, new Intent());
                finish();
                return;
            }
            finish();
            return;
        }
        generateVoice();
    }

    public final void collectFormData() {
        EditDataModel editDataModel = this.editData;
        EditText textInput = getTextInput();
        // checkNotNull throws if a view is missing, so this method must run only after the layout
        // is inflated.
        Intrinsics.checkNotNull(textInput);
        editDataModel.setText(textInput.getText().toString());
        SKSliderView volumeView = (SKSliderView) this.volumeSlider.getValue();
        Intrinsics.checkNotNull(volumeView);
        // Volume is truncated to an int string; for example, 37.8 becomes "37".
        editDataModel.setVoiceVolume(String.valueOf((int) volumeView.getValue()));
        Object[] args = new Object[1];
        SKSliderView speedView = (SKSliderView) this.speedSlider.getValue();
        Intrinsics.checkNotNull(speedView);
        args[0] = speedView.getValue();
        // Locale.US forces a dot as the decimal separator, which the string matches below depend
        // on; for example, a slider value of 0.9 becomes "0.9".
        String speed = String.format(Locale.US, "%.1f", Arrays.copyOf(args, 1));
        // Maps the speed slider value to the speed level sent to the server.
        switch (speed.hashCode()) {
            // Each case first matches the hash bucket and then the exact string. 0.8, 0.9, 1.0,
            // 1.1 and 1.2 map to 0, 25, 50, 75 and 100, and anything else, such as 1.3, maps to
            // 50.
            case 47610:
                speed = speed.equals("0.8") ? "0" : "50";
                break;
            case 47611:
                speed = speed.equals("0.9") ? "25" : "50";
                break;
            case 48563:
                speed.equals("1.0");
                speed = "50";
                break;
            case 48564:
                speed = speed.equals("1.1") ? "75" : "50";
                break;
            case 48565:
                speed = speed.equals("1.2") ? "100" : "50";
                break;
            default:
                speed = "50";
                break;
        }
        editDataModel.setVoiceSpeed(speed);
    }

    public final void playPreview(String path) {
        try {
            // The button switches to its stop state before the audio is ready, so it shows stop
            // while the clip prepares.
            updatePlayButton(true);
            // The path is appended to a fixed host, so path must lie on it.
            String url = ServerSetting.redirect("https://work.voiceapp.example" + path);
            // The player and its listeners are created once. reset puts a reused player back in
            // the idle state that setDataSource needs, and prepareAsync hands it to the prepared
            // listener when ready.
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnPreparedListener(new PreparedStartListener(1));
                this.mediaPlayer.setOnCompletionListener(new CompletionHandler(1, this));
                this.mediaPlayer.setOnErrorListener(new VoiceErrorListener(1, this));
            }
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(url);
            this.mediaPlayer.prepareAsync();
        } catch (Throwable throwable) {
            // The checked IOException from setDataSource leaves as an unchecked throw.
            throw sneakyThrow(throwable);
        }
    }

    public final void updatePlayButton(boolean isPlaying) {
        int labelId;
        // Both branches set the selected flag and the label together. Each lookup is null-checked,
        // so a missing button is skipped.
        if (isPlaying) {
            Button button = getPlayButton();
            if (button != null) {
                button.setSelected(true);
            }
            Button button2 = getPlayButton();
            if (button2 != null) {
                labelId = R.string.edit_view_btn_stop;
                button2.setText(labelId);
            }
        } else {
            Button button3 = getPlayButton();
            if (button3 != null) {
                button3.setSelected(false);
            }
            Button button4 = getPlayButton();
            if (button4 != null) {
                labelId = R.string.edit_view_btn_play;
                button4.setText(labelId);
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable propagates
        // unchanged. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
