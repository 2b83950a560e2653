/*
 * Binds one my-voice row from the adapter's MyVoiceModel at that position. It maps the status code
 * to a label, and sets the play button's text by whether this row is the adapter's playing one.
 */
package app.edit.adapter;

import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.MyVoiceModel;

import app.ui.common.BaseTextHolder;

/**
 * A row of my voice works (VoiceListAdapter kind 3): name, state, time and length, and the play,
 * download, rename, delete and more buttons; the playing row offers stop.
 */
public final class MyVoiceViewHolder extends BaseTextHolder {
    private final VoiceListAdapter adapter;

    public MyVoiceViewHolder(VoiceListAdapter adapter) {
        super(adapter, R.layout.my_voice_item);
        this.adapter = adapter;
    }

    @Override
    public void onBind(int position) {
        // Every item of a kind-3 adapter must be a MyVoiceModel, or this cast throws.
        MyVoiceModel model = (MyVoiceModel) adapter.getItem(position);
        ((TextView) findViewById(R.id.lab_name)).setText(model.getCreation_name());
        // 2 is complete, 1 in process, and any other value gets the edit label.
        int status = model.getCreation_status();
        ((TextView) findViewById(R.id.lab_status)).setText(status == 2 ? R.string.video_list_status_complete
                : status == 1 ? R.string.video_list_status_process : R.string.video_list_status_edit);
        ((TextView) findViewById(R.id.lab_time)).setText(model.getUpdate_time());
        ((TextView) findViewById(R.id.lab_duration)).setText(model.getCreation_time_duration());
        ((TextView) findViewById(R.id.btn_play_view)).setText(adapter.getPlayingPosition() == position
                ? R.string.voice_button_stop_listen : R.string.voice_button_play_listen);
    }
}
