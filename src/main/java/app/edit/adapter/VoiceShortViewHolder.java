package app.edit.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.common.BaseTextHolder;
import app.voice.VoiceViewLazy;
import com.bumptech.glide.Glide;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeTextView;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Voice list row in two layouts. Type 0 is the short item with VoiceShortViewLazy lookups, type 1
 * the full item with VoiceViewLazy lookups, and both share one onBind.
 */
public final class VoiceShortViewHolder extends BaseTextHolder {

    /**
     * Set only by the constructor. It picks the onBind branch and nothing else changes it.
     */
    public final int type;
    public final VoiceListAdapter adapter;

    public final Lazy imageLazy;

    public final Lazy nameLazy;

    public final Lazy descriptionLazy;

    public final Lazy tagLazy;

    public final Lazy listenLazy;

    /**
     * Index order differs from field order: image 1, name 3, description 2, tag 4, listen 0. These
     * follow VoiceShortViewLazy's mapping.
     */
    public VoiceShortViewHolder(VoiceListAdapter voiceListAdapter) {
        super(voiceListAdapter, R.layout.voice_short_item);
        this.type = 0;
        this.adapter = voiceListAdapter;
        this.imageLazy = LazyKt.lazy(new VoiceShortViewLazy(this, 1));
        this.nameLazy = LazyKt.lazy(new VoiceShortViewLazy(this, 3));
        this.descriptionLazy = LazyKt.lazy(new VoiceShortViewLazy(this, 2));
        this.tagLazy = LazyKt.lazy(new VoiceShortViewLazy(this, 4));
        this.listenLazy = LazyKt.lazy(new VoiceShortViewLazy(this, 0));
    }

    @Override
    public final void onBind(int i) {
        int i7 = this.type;
        VoiceListAdapter voiceListAdapter = this.adapter;
        Lazy lazy = this.nameLazy;
        Lazy lazy2 = this.imageLazy;
        Lazy lazy3 = this.descriptionLazy;
        // Fetched before the branch, so every position bound here must be a real item in the
        // adapter.
        VoiceModel voiceModel = (VoiceModel) voiceListAdapter.getItem(i);
        // Both branches run the same steps. A change to one must be mirrored in the other, or the
        // two layouts will show different tags or labels.
        switch (i7) {
            case 0:
                ImageView imageView = (ImageView) lazy2.getValue();
                if (imageView != null) {
                    String concat = "https://cdn.example" + voiceModel.getVoice_thumbnail();
                    Glide.with(voiceListAdapter.context).load(concat).into(imageView);
                }
                TextView textView = (TextView) lazy.getValue();
                if (textView != null) {
                    textView.setText(voiceModel.getVoice_name());
                }
                TextView descriptionView = (TextView) lazy3.getValue();
                if (descriptionView != null) {
                    descriptionView.setText(voiceModel.getVoice_description());
                }
                // Tag precedence: the customize flag wins over the type. Otherwise the type is
                // compared with the filter_tab_vip string in the current locale, and any other
                // value, null included, gets the default style.
                if (voiceModel.getVoice_customize()) {
                    ShapeTextView shapeTextView3 = getTagView();
                    if (shapeTextView3 != null) {
                        shapeTextView3.setText(voiceListAdapter.getString(R.string.filter_tab_custom));
                        shapeTextView3.setTextColor(Color.parseColor("#FFEECD"));
                        ShapeDrawableBuilder shapeDrawableBuilder = shapeTextView3.getShapeDrawableBuilder();
                        // Each tag style sets the text, the text colour and both gradient colours,
                        // so a recycled row never keeps the previous row's tag.
                        shapeDrawableBuilder.solidGradientColors = new int[]{Color.parseColor("#B29367"), Color.parseColor("#472900")};
                        shapeDrawableBuilder.intoBackground();
                    }
                } else if (Intrinsics.areEqual(voiceModel.getVoice_type(), voiceListAdapter.getString(R.string.filter_tab_vip))) {
                    ShapeTextView shapeTextView4 = getTagView();
                    if (shapeTextView4 != null) {
                        shapeTextView4.setText(voiceModel.getVoice_type());
                        shapeTextView4.setTextColor(Color.parseColor("#00CD67"));
                        ShapeDrawableBuilder shapeDrawableBuilder2 = shapeTextView4.getShapeDrawableBuilder();
                        shapeDrawableBuilder2.solidGradientColors = new int[]{Color.parseColor("#6BFFA6"), Color.parseColor("#D8FFF6")};
                        shapeDrawableBuilder2.intoBackground();
                    }
                } else {
                    ShapeTextView shapeTextView5 = getTagView();
                    if (shapeTextView5 != null) {
                        shapeTextView5.setText(voiceModel.getVoice_type());
                        shapeTextView5.setTextColor(Color.parseColor("#3AA6FE"));
                        ShapeDrawableBuilder shapeDrawableBuilder3 = shapeTextView5.getShapeDrawableBuilder();
                        // Eight-digit colours are #AARRGGBB. An alpha of 0x99 is 153 of 255, about
                        // 60% opacity, so this gradient is translucent.
                        shapeDrawableBuilder3.solidGradientColors = new int[]{Color.parseColor("#99D8E0FF"), Color.parseColor("#99B2DCFF")};
                        shapeDrawableBuilder3.intoBackground();
                    }
                }
                // Every bind sets one of the two labels, so a recycled row cannot keep a stale
                // stop label.
                if (voiceListAdapter.playingPosition() == i) {
                    TextView listenButton = getListenButton();
                    if (listenButton != null) {
                        listenButton.setText(R.string.voice_button_stop_listen);
                        return;
                    }
                    return;
                }
                TextView listenButton2 = getListenButton();
                if (listenButton2 != null) {
                    listenButton2.setText(R.string.voice_button_play_listen);
                    return;
                }
                return;
            default:
                ImageView imageView2 = (ImageView) lazy2.getValue();
                if (imageView2 != null) {
                    String concat2 = "https://cdn.example" + voiceModel.getVoice_thumbnail();
                    Glide.with(voiceListAdapter.context).load(concat2).into(imageView2);
                }
                TextView textView2 = (TextView) lazy.getValue();
                if (textView2 != null) {
                    textView2.setText(voiceModel.getVoice_name());
                }
                TextView descriptionView2 = (TextView) lazy3.getValue();
                if (descriptionView2 != null) {
                    descriptionView2.setText(voiceModel.getVoice_description());
                }
                if (voiceModel.getVoice_customize()) {
                    ShapeTextView shapeTextView6 = getTagView();
                    if (shapeTextView6 != null) {
                        shapeTextView6.setText(voiceListAdapter.getString(R.string.filter_tab_custom));
                        shapeTextView6.setTextColor(Color.parseColor("#FFEECD"));
                        ShapeDrawableBuilder shapeDrawableBuilder4 = shapeTextView6.getShapeDrawableBuilder();
                        shapeDrawableBuilder4.solidGradientColors = new int[]{Color.parseColor("#B29367"), Color.parseColor("#472900")};
                        shapeDrawableBuilder4.intoBackground();
                    }
                } else if (Intrinsics.areEqual(voiceModel.getVoice_type(), voiceListAdapter.getString(R.string.filter_tab_vip))) {
                    ShapeTextView shapeTextView7 = getTagView();
                    if (shapeTextView7 != null) {
                        shapeTextView7.setText(voiceModel.getVoice_type());
                        shapeTextView7.setTextColor(Color.parseColor("#00CD67"));
                        ShapeDrawableBuilder shapeDrawableBuilder5 = shapeTextView7.getShapeDrawableBuilder();
                        shapeDrawableBuilder5.solidGradientColors = new int[]{Color.parseColor("#6BFFA6"), Color.parseColor("#D8FFF6")};
                        shapeDrawableBuilder5.intoBackground();
                    }
                } else {
                    ShapeTextView shapeTextView8 = getTagView();
                    if (shapeTextView8 != null) {
                        shapeTextView8.setText(voiceModel.getVoice_type());
                        shapeTextView8.setTextColor(Color.parseColor("#3AA6FE"));
                        ShapeDrawableBuilder shapeDrawableBuilder6 = shapeTextView8.getShapeDrawableBuilder();
                        shapeDrawableBuilder6.solidGradientColors = new int[]{Color.parseColor("#99D8E0FF"), Color.parseColor("#99B2DCFF")};
                        shapeDrawableBuilder6.intoBackground();
                    }
                }
                if (voiceListAdapter.playingPosition() == i) {
                    TextView listenButton3 = getListenButton();
                    if (listenButton3 != null) {
                        listenButton3.setText(R.string.voice_button_stop_listen);
                        return;
                    }
                    return;
                }
                TextView listenButton4 = getListenButton();
                if (listenButton4 != null) {
                    listenButton4.setText(R.string.voice_button_play_listen);
                    return;
                }
                return;
        }
    }

    /**
     * Both cases return listenLazy. Which view it resolves to was set by the constructor, through
     * VoiceShortViewLazy or VoiceViewLazy.
     */
    public final TextView getListenButton() {
        int i = this.type;
        Lazy lazy = this.listenLazy;
        switch (i) {
            case 0:
                return (TextView) lazy.getValue();
            default:
                return (TextView) lazy.getValue();
        }
    }

    /**
     * Same as getListenButton: one Lazy whose lookup class was chosen at construction.
     */
    public final ShapeTextView getTagView() {
        int i = this.type;
        Lazy lazy = this.tagLazy;
        switch (i) {
            case 0:
                return (ShapeTextView) lazy.getValue();
            default:
                return (ShapeTextView) lazy.getValue();
        }
    }

    /**
     * Type 1 holder on the voice_item layout. Its lookups go through VoiceViewLazy, with the same
     * index assigned to each field as in the short layout.
     */
    public VoiceShortViewHolder(VoiceListAdapter voiceListAdapter, int i) {
        super(voiceListAdapter, R.layout.voice_item);
        this.type = 1;
        this.adapter = voiceListAdapter;
        this.imageLazy = LazyKt.lazy(new VoiceViewLazy(this, 1));
        this.nameLazy = LazyKt.lazy(new VoiceViewLazy(this, 3));
        this.descriptionLazy = LazyKt.lazy(new VoiceViewLazy(this, 2));
        this.tagLazy = LazyKt.lazy(new VoiceViewLazy(this, 4));
        this.listenLazy = LazyKt.lazy(new VoiceViewLazy(this, 0));
    }
}
