/*
 * Binds one row of the voice picker. Positions below the adapter's size show a voice, and the
 * position equal to size shows the extra more entry that VoiceAdapter counts. Voice rows mark the
 * adapter's selectedPosition with a 1dp frame line, a visible check and the accent name color, and
 * reset all three on every other row. The four views are resolved lazily through
 * VoiceSelectViewLazy and cached, so each id lookup runs once per holder.
 */
package app.edit.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.common.BaseTextHolder;
import util.DensityUtil;
import com.bumptech.glide.Glide;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.widget.SKFrameLayout;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class VoiceViewHolder extends BaseTextHolder {

    public final VoiceAdapter adapter;

    /**
     * Indices 1, 0, 2 and 3 give the frame, check, image and name views. Each view is looked up on
     * its first getValue.
     */
    public final Lazy cycleViewLazy = LazyKt.lazy(new VoiceSelectViewLazy(this, 1));

    public final Lazy checkViewLazy = LazyKt.lazy(new VoiceSelectViewLazy(this, 0));

    public final Lazy imageViewLazy = LazyKt.lazy(new VoiceSelectViewLazy(this, 2));

    public final Lazy nameViewLazy = LazyKt.lazy(new VoiceSelectViewLazy(this, 3));

    public VoiceViewHolder(VoiceAdapter voiceAdapter) {
        super(voiceAdapter, R.layout.edit_voice_item);
        this.adapter = voiceAdapter;
    }

    @Override
    public final void onBind(int position) {
        VoiceAdapter voiceAdapter = this.adapter;
        // size counts voices only. With 3 voices, getItemCount is 4, so positions 0 to 2 bind
        // voices and position 3 binds the more entry.
        int size = voiceAdapter.size();
        Lazy check = this.checkViewLazy;
        Lazy image = this.imageViewLazy;
        Lazy cycle = this.cycleViewLazy;
        Lazy name = this.nameViewLazy;
        Context context = voiceAdapter.context;
        // The position after the last voice shows the "more" entry.
        if (position == size) {
            ImageView moreImage = (ImageView) image.getValue();
            if (moreImage != null) {
                Glide.with(context).load(Integer.valueOf(R.drawable.voice_more_big)).into(moreImage);
            }
            TextView moreName = (TextView) name.getValue();
            if (moreName != null) {
                moreName.setText(R.string.edit_view_voice_more);
                moreName.setTextColor(DensityUtil.getColor(voiceAdapter, R.color.text_gray));
            }
            SKFrameLayout moreFrame = (SKFrameLayout) cycle.getValue();
            if (moreFrame != null) {
                // Line width 0 hides the frame outline, so a recycled holder that was selected
                // shows none on the more entry.
                moreFrame.setSKLineWidth(0.0f);
            }
            ImageView moreCheck = (ImageView) check.getValue();
            if (moreCheck != null) {
                // INVISIBLE, not GONE, so the check keeps its space and the row layout does not
                // shift.
                moreCheck.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        // Reached only for a position below size, so getItem stays in range. The thumbnail field is
        // appended to a fixed base, so it must hold only the path part.
        VoiceModel voiceModel = (VoiceModel) voiceAdapter.getItem(position);
        ImageView thumbView = (ImageView) image.getValue();
        if (thumbView != null) {
            String imageUrl = "https://cdn.example" + voiceModel.getVoice_thumbnail();
            Glide.with(context).load(imageUrl).into(thumbView);
        }
        TextView nameView = (TextView) name.getValue();
        if (nameView != null) {
            nameView.setText(voiceModel.getVoice_name());
        }
        // Selection is matched by position. With selectedPosition at -1 no row matches, and at
        // most one row can match because it is a single int.
        if (voiceAdapter.selectedPosition == position) {
            SKFrameLayout selectedFrame = (SKFrameLayout) cycle.getValue();
            if (selectedFrame != null) {
                // 1dp is converted to pixels so the line has the same physical width on any screen
                // density.
                selectedFrame.setSKLineWidth(DensityUtil.dpToPx(1.0f));
            }
            ImageView selectedCheck = (ImageView) check.getValue();
            if (selectedCheck != null) {
                selectedCheck.setVisibility(View.VISIBLE);
            }
            TextView selectedName = (TextView) name.getValue();
            if (selectedName != null) {
                selectedName.setTextColor(DensityUtil.getColor(voiceAdapter, R.color.common_accent_color));
                return;
            }
            return;
        }
        // Unselected rows reset the frame, the check and the name color, because a recycled holder
        // may still show an earlier selection.
        SKFrameLayout plainFrame = (SKFrameLayout) cycle.getValue();
        if (plainFrame != null) {
            plainFrame.setSKLineWidth(0.0f);
        }
        ImageView plainCheck = (ImageView) check.getValue();
        if (plainCheck != null) {
            plainCheck.setVisibility(View.INVISIBLE);
        }
        TextView plainName = (TextView) name.getValue();
        if (plainName != null) {
            plainName.setTextColor(DensityUtil.getColor(voiceAdapter, R.color.text_gray));
        }
    }
}
