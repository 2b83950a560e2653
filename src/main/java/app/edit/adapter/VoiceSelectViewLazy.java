/*
 * Resolves one view of a voice selection row by id when its Kotlin lazy is first read. The index
 * fixed at construction chooses the view.
 */
package app.edit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.SKFrameLayout;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily looks up one view of a voice item: 0 check mark, 1 frame, 2 image, anything else the name.
 */
public final class VoiceSelectViewLazy extends Lambda implements Function0 {

    public final int viewIndex;
    public final VoiceViewHolder holder;

    public VoiceSelectViewLazy(VoiceViewHolder voiceViewHolder, int viewIndex) {
        super(0);
        this.viewIndex = viewIndex;
        this.holder = voiceViewHolder;
    }

    /**
     * Uses the same index as invoke: 0 gives the check view, and any other value gives the image
     * view, which invoke reaches only with 2.
     */
    public final ImageView getImageView() {
        int viewIndex = this.viewIndex;
        VoiceViewHolder voiceViewHolder = this.holder;
        switch (viewIndex) {
            case 0:
                return (ImageView) voiceViewHolder.findViewById(R.id.check_view);
            default:
                return (ImageView) voiceViewHolder.findViewById(R.id.img_view);
        }
    }

    @Override
    public final Object invoke() {
        int viewIndex = this.viewIndex;
        VoiceViewHolder voiceViewHolder = this.holder;
        // Indices 0 and 2 both go through getImageView, which tells them apart by the same index.
        // VoiceViewHolder builds its lazies with 0 to 3.
        switch (viewIndex) {
            case 0:
                return getImageView();
            case 1:
                return (SKFrameLayout) voiceViewHolder.findViewById(R.id.cycle_view);
            case 2:
                return getImageView();
            default:
                return (TextView) voiceViewHolder.findViewById(R.id.lab_name);
        }
    }
}
