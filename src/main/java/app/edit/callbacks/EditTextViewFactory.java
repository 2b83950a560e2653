/*
 * Serves as a lazy initializer for EditTextActivity, with mode naming what invoke produces: a new
 * VoiceAdapter for 0, and a view looked up by id in the activity for other values. Each call
 * repeats the lookup or builds a new adapter, so callers that need one shared instance must keep
 * the result themselves.
 */
package app.edit.callbacks;

import android.widget.Button;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.edit.EditTextActivity;
import com.dalmenex.virtual.ui.works.view.SKSliderView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.edit.adapter.VoiceAdapter;

public final class EditTextViewFactory extends Lambda implements Function0 {

    public final EditTextActivity activity;
    public final int mode;

    public EditTextViewFactory(EditTextActivity activity, int mode) {
        // Lambda arity 0, matching Function0.
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 1 gives the clear button, 2 the insert button and 3 the play button. Mode 4 and any
     * other mode fall through to btn_ok.
     */
    public final Button findButton() {
        int mode = this.mode;
        EditTextActivity activity = this.activity;
        switch (mode) {
            case 1:
                return activity.findViewById(R.id.btn_clear);
            case 2:
                return activity.findViewById(R.id.btn_insert);
            case 3:
                return activity.findViewById(R.id.btn_play);
            default:
                return activity.findViewById(R.id.btn_ok);
        }
    }

    /**
     * Mode 7 gives the speed slider. Every other mode, including the fallback of invoke, gives the
     * volume slider.
     */
    public final SKSliderView findSlider() {
        int mode = this.mode;
        EditTextActivity activity = this.activity;
        switch (mode) {
            case 7:
                return activity.findViewById(R.id.speed_view);
            default:
                return activity.findViewById(R.id.volume_view);
        }
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        EditTextActivity activity = this.activity;
        // Unlisted modes, such as 9, return the volume slider through findSlider.
        switch (mode) {
            case 0:
                return new VoiceAdapter(activity);
            case 1: case 2: case 3: case 4:
                return findButton();
            case 5:
                return activity.findViewById(R.id.lab_text_num);
            case 6:
                return activity.findViewById(R.id.list_view);
            case 7:
                return findSlider();
            case 8:
                return activity.findViewById(R.id.txt_content);
            default:
                return findSlider();
        }
    }
}
