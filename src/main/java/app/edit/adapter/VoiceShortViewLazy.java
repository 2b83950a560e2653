package app.edit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.hjq.shape.view.ShapeTextView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily looks up one view of a short voice item: 0 listen button, 1 image, 2 detail,
 * 3 name, anything else the tag.
 */
public final class VoiceShortViewLazy extends Lambda implements Function0 {

    public final int viewIndex;
    public final VoiceShortViewHolder holder;

    public VoiceShortViewLazy(VoiceShortViewHolder voiceShortViewHolder, int viewIndex) {
        super(0);
        this.viewIndex = viewIndex;
        this.holder = voiceShortViewHolder;
    }

    /**
     * Serves the three text views: 0 is the listen button and 2 the detail. Index 3 and any other
     * index fall to the name label, which is why invoke sends 3 here.
     */
    public final TextView getTextView() {
        int viewIndex = this.viewIndex;
        VoiceShortViewHolder voiceShortViewHolder = this.holder;
        switch (viewIndex) {
            case 0:
                return (TextView) voiceShortViewHolder.findViewById(R.id.btn_try_listen);
            case 2:
                return (TextView) voiceShortViewHolder.findViewById(R.id.lab_voice_detail);
            default:
                return (TextView) voiceShortViewHolder.findViewById(R.id.lab_voice_name);
        }
    }

    @Override
    public final Object invoke() {
        int viewIndex = this.viewIndex;
        VoiceShortViewHolder voiceShortViewHolder = this.holder;
        // Indices 0, 2 and 3 share getTextView. Index 1 is the image, and 4 or higher is the tag,
        // a ShapeTextView, so the layout must declare lab_tag as that class.
        switch (viewIndex) {
            case 0:
                return getTextView();
            case 1:
                return (ImageView) voiceShortViewHolder.findViewById(R.id.voice_img);
            case 2:
                return getTextView();
            case 3:
                return getTextView();
            default:
                return (ShapeTextView) voiceShortViewHolder.findViewById(R.id.lab_tag);
        }
    }
}
