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

/**
 * Row of the voice picker. Every branch of onBind sets the border width and check visibility, and
 * voice rows also set the name colour, so a recycled holder does not keep a previous row's
 * selection look.
 */
public final class VoiceViewHolder extends BaseTextHolder {

    public final VoiceAdapter adapter;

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
        int size = voiceAdapter.size();
        Lazy check = this.checkViewLazy;
        Lazy image = this.imageViewLazy;
        Lazy cycle = this.cycleViewLazy;
        Lazy name = this.nameViewLazy;
        Context context = voiceAdapter.context;
        // The position after the last voice shows the "more" entry.
        if (position == size) {
            ImageView imageView = (ImageView) image.getValue();
            if (imageView != null) {
                Glide.with(context).load(Integer.valueOf(R.drawable.voice_more_big)).into(imageView);
            }
            TextView textView = (TextView) name.getValue();
            if (textView != null) {
                textView.setText(R.string.edit_view_voice_more);
                textView.setTextColor(DensityUtil.getColor(voiceAdapter, R.color.text_gray));
            }
            SKFrameLayout sKFrameLayout = (SKFrameLayout) cycle.getValue();
            if (sKFrameLayout != null) {
                sKFrameLayout.setSKLineWidth(0.0f);
            }
            ImageView imageView2 = (ImageView) check.getValue();
            if (imageView2 != null) {
                // INVISIBLE, not GONE, so the check keeps its space and the row layout does not
                // shift.
                imageView2.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        // Reached only for a position below size, so getItem stays in range. The thumbnail field is
        // appended to a fixed base, so it must hold only the path part.
        VoiceModel voiceModel = (VoiceModel) voiceAdapter.getItem(position);
        ImageView imageView3 = (ImageView) image.getValue();
        if (imageView3 != null) {
            String imageUrl = "https://cdn.example" + voiceModel.getVoice_thumbnail();
            Glide.with(context).load(imageUrl).into(imageView3);
        }
        TextView textView2 = (TextView) name.getValue();
        if (textView2 != null) {
            textView2.setText(voiceModel.getVoice_name());
        }
        // selectedPosition starts at -1, which matches no row, so nothing is highlighted until it
        // is set.
        if (voiceAdapter.selectedPosition == position) {
            SKFrameLayout sKFrameLayout2 = (SKFrameLayout) cycle.getValue();
            if (sKFrameLayout2 != null) {
                // Selected row: a 1dp border converted to pixels, a visible check mark and the
                // accent name colour.
                sKFrameLayout2.setSKLineWidth(DensityUtil.dpToPx(1.0f));
            }
            ImageView imageView4 = (ImageView) check.getValue();
            if (imageView4 != null) {
                imageView4.setVisibility(View.VISIBLE);
            }
            TextView textView3 = (TextView) name.getValue();
            if (textView3 != null) {
                textView3.setTextColor(DensityUtil.getColor(voiceAdapter, R.color.common_accent_color));
                return;
            }
            return;
        }
        // Unselected row: no border, hidden check and grey name, undoing whatever a previous bind
        // of this holder set.
        SKFrameLayout sKFrameLayout3 = (SKFrameLayout) cycle.getValue();
        if (sKFrameLayout3 != null) {
            sKFrameLayout3.setSKLineWidth(0.0f);
        }
        ImageView imageView5 = (ImageView) check.getValue();
        if (imageView5 != null) {
            imageView5.setVisibility(View.INVISIBLE);
        }
        TextView textView4 = (TextView) name.getValue();
        if (textView4 != null) {
            textView4.setTextColor(DensityUtil.getColor(voiceAdapter, R.color.text_gray));
        }
    }
}
