/*
 * Provides the voice adapter and views of a MakeVoiceActivity as a Kotlin no-argument function,
 * with the index fixed at construction choosing the result. invoke builds a new VoiceAdapter for 0
 * and otherwise delegates to a typed getter or a direct findViewById: 1 to 5 give buttons, 6 to 8
 * labels, 9 the list, 11 the text input, 10 the speed slider and any other index the volume
 * slider. Each call repeats the lookup.
 */
package app.ui.works;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;
import com.dalmenex.virtual.ui.works.view.SKSliderView;

import app.edit.adapter.VoiceAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MakeVoiceViewLazy extends Lambda implements Function0 {
    public final Button getButton() {
        // Index 5, and any index outside 1 to 4, returns the OK button.
        switch (this.index) {
            case 1:
                return (Button) this.activity.findViewById(R.id.btn_clear);
            case 2:
                return (Button) this.activity.findViewById(R.id.btn_insert);
            case 3:
                return (Button) this.activity.findViewById(R.id.btn_play);
            case 4:
                return (Button) this.activity.findViewById(R.id.btn_play2);
            default:
                return (Button) this.activity.findViewById(R.id.btn_ok);
        }
    }

    public final TextView getTextView() {
        // Index 8, and any index other than 6 or 7, returns the title label.
        switch (this.index) {
            case 6:
                return (TextView) this.activity.findViewById(R.id.lab_text_num);
            case 7:
                return (TextView) this.activity.findViewById(R.id.lab_save_tip);
            default:
                return (TextView) this.activity.findViewById(R.id.lab_title);
        }
    }

    public final SKSliderView getSliderView() {
        // Only 10 gets the speed slider; every other index, including 12 and above or a negative
        // one, gets the volume slider.
        switch (this.index) {
            case 10:
                return (SKSliderView) this.activity.findViewById(R.id.speed_view);
            default:
                return (SKSliderView) this.activity.findViewById(R.id.volume_view);
        }
    }

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0:
                // A new adapter object is created on every call, unlike the view lookups, which
                // find existing views.
                return new VoiceAdapter(this.activity);
            case 1:
                return this.getButton();
            case 2:
                return this.getButton();
            case 3:
                return this.getButton();
            case 4:
                return this.getButton();
            case 5:
                return this.getButton();
            case 6:
                return this.getTextView();
            case 7:
                return this.getTextView();
            case 8:
                return this.getTextView();
            case 9:
                return (RecyclerView) this.activity.findViewById(R.id.list_view);
            case 10:
                return this.getSliderView();
            case 11:
                return (EditText) this.activity.findViewById(R.id.txt_content);
            default:
                return this.getSliderView();
        }
    }

    public final MakeVoiceActivity activity;
    public final int index;

    public MakeVoiceViewLazy(MakeVoiceActivity activity, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
    }
}
