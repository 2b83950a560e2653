/*
 * Maps a fixed index to one child view of a voice item holder, as a no-argument Kotlin function
 * that a lazy delegate can call. Each invoke runs a new findViewById on the holder. The index is
 * set at construction and picks the id; any index outside 0 to 3, negative ones included, falls to
 * the tag view.
 */
package app.voice;

import com.dalmenex.virtual.R;

import app.edit.adapter.VoiceShortViewHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily looks up one view of a full voice item (voice_item): 0 listen button, 1 image, 2 detail,
 * 3 name, anything else the tag.
 */
public final class VoiceViewLazy extends Lambda implements Function0 {
    public final int viewIndex;
    public final VoiceShortViewHolder holder;

    public VoiceViewLazy(VoiceShortViewHolder holder, int viewIndex) {
        super(0);
        this.viewIndex = viewIndex;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        switch (viewIndex) {
            case 0:
                return holder.findViewById(R.id.btn_try_listen);
            case 1:
                return holder.findViewById(R.id.voice_img);
            case 2:
                return holder.findViewById(R.id.lab_voice_detail);
            case 3:
                return holder.findViewById(R.id.lab_voice_name);
            default:
                return holder.findViewById(R.id.lab_tag);
        }
    }
}
