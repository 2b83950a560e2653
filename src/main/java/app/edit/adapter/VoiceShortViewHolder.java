/*
 * Binds a voice model into one row of a voice list in either of two layouts, short or full. The
 * constructor chooses the layout and the matching lazy view lookup. onBind reads the model at the
 * position and loads its thumbnail through Glide from a fixed base URL plus the thumbnail path. It
 * then fills in name and description, styles a tag by voice kind, and labels the listen button by
 * comparing the position with the adapter's playingPosition. Views are resolved on first use and
 * cached, so later binds reuse them.
 */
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

public final class VoiceShortViewHolder extends BaseTextHolder {

    /**
     * 0 for the short layout, 1 for the full one. onBind branches on it, and both branches bind
     * the same fields.
     */
    public final int type;
    public final VoiceListAdapter adapter;

    /**
     * Each lazy finds its view on the first getValue and keeps it for the holder's life. In the
     * short layout, the number given to the lookup picks the view as listed in VoiceShortViewLazy.
     */
    public final Lazy imageLazy;

    public final Lazy nameLazy;

    public final Lazy descriptionLazy;

    public final Lazy tagLazy;

    public final Lazy listenLazy;

    /**
     * Short layout: type 0, with views found through VoiceShortViewLazy using indices 0 to 4.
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
    public final void onBind(int position) {
        int type = this.type;
        VoiceListAdapter voiceListAdapter = this.adapter;
        Lazy name = this.nameLazy;
        Lazy image = this.imageLazy;
        Lazy description = this.descriptionLazy;
        // The item is cast to VoiceModel, and position must lie within the adapter's items.
        VoiceModel voiceModel = (VoiceModel) voiceListAdapter.getItem(position);
        switch (type) {
            case 0:
                ImageView shortImage = (ImageView) image.getValue();
                if (shortImage != null) {
                    // The thumbnail path is appended to a fixed base URL, so the model must hold
                    // only the path part.
                    String imageUrl = "https://cdn.example" + voiceModel.getVoice_thumbnail();
                    Glide.with(voiceListAdapter.context).load(imageUrl).into(shortImage);
                }
                // Name and description are set on every bind, which overwrites text left from a
                // recycled item.
                TextView shortName = (TextView) name.getValue();
                if (shortName != null) {
                    shortName.setText(voiceModel.getVoice_name());
                }
                TextView shortDescription = (TextView) description.getValue();
                if (shortDescription != null) {
                    shortDescription.setText(voiceModel.getVoice_description());
                }
                // The tag is chosen in this order. A custom voice always gets the custom label,
                // even if its type is the VIP string. Otherwise a type equal to the localized VIP
                // string gets the VIP colors, compared with Intrinsics.areEqual, which is
                // null-safe, so a missing type falls through instead of throwing. Any other type
                // shows its own text with the default colors. Every branch sets text, text color
                // and gradient, so a recycled row keeps nothing of its previous item.
                if (voiceModel.getVoice_customize()) {
                    ShapeTextView tagView = getTagView();
                    if (tagView != null) {
                        tagView.setText(voiceListAdapter.getString(R.string.filter_tab_custom));
                        tagView.setTextColor(Color.parseColor("#FFEECD"));
                        // The gradient goes into the builder first, and intoBackground then
                        // applies the builder's settings to the view's background.
                        ShapeDrawableBuilder shapeBuilder = tagView.getShapeDrawableBuilder();
                        shapeBuilder.solidGradientColors = new int[]{Color.parseColor("#B29367"), Color.parseColor("#472900")};
                        shapeBuilder.intoBackground();
                    }
                } else if (Intrinsics.areEqual(voiceModel.getVoice_type(), voiceListAdapter.getString(R.string.filter_tab_vip))) {
                    ShapeTextView tagView = getTagView();
                    if (tagView != null) {
                        tagView.setText(voiceModel.getVoice_type());
                        tagView.setTextColor(Color.parseColor("#00CD67"));
                        ShapeDrawableBuilder shapeBuilder = tagView.getShapeDrawableBuilder();
                        shapeBuilder.solidGradientColors = new int[]{Color.parseColor("#6BFFA6"), Color.parseColor("#D8FFF6")};
                        shapeBuilder.intoBackground();
                    }
                } else {
                    ShapeTextView tagView = getTagView();
                    if (tagView != null) {
                        tagView.setText(voiceModel.getVoice_type());
                        tagView.setTextColor(Color.parseColor("#3AA6FE"));
                        ShapeDrawableBuilder shapeBuilder = tagView.getShapeDrawableBuilder();
                        shapeBuilder.solidGradientColors = new int[]{Color.parseColor("#99D8E0FF"), Color.parseColor("#99B2DCFF")};
                        shapeBuilder.intoBackground();
                    }
                }
                // The row at the adapter's playing position offers stop, and every other row
                // offers play. For example, with playingPosition 2 only row 2 shows stop. Both
                // labels are set explicitly, so a recycled row that was playing does not keep its
                // stop label.
                if (voiceListAdapter.playingPosition() == position) {
                    TextView shortStop = getListenButton();
                    if (shortStop != null) {
                        shortStop.setText(R.string.voice_button_stop_listen);
                        return;
                    }
                    return;
                }
                TextView shortPlay = getListenButton();
                if (shortPlay != null) {
                    shortPlay.setText(R.string.voice_button_play_listen);
                    return;
                }
                return;
            // Full layout: the same steps as the short branch, applied to the views of voice_item.
            // A change to one branch needs the same change in the other to keep the two layouts
            // alike.
            default:
                ImageView fullImage = (ImageView) image.getValue();
                if (fullImage != null) {
                    String imageUrl = "https://cdn.example" + voiceModel.getVoice_thumbnail();
                    Glide.with(voiceListAdapter.context).load(imageUrl).into(fullImage);
                }
                TextView fullName = (TextView) name.getValue();
                if (fullName != null) {
                    fullName.setText(voiceModel.getVoice_name());
                }
                TextView fullDescription = (TextView) description.getValue();
                if (fullDescription != null) {
                    fullDescription.setText(voiceModel.getVoice_description());
                }
                if (voiceModel.getVoice_customize()) {
                    ShapeTextView tagView = getTagView();
                    if (tagView != null) {
                        tagView.setText(voiceListAdapter.getString(R.string.filter_tab_custom));
                        tagView.setTextColor(Color.parseColor("#FFEECD"));
                        ShapeDrawableBuilder shapeBuilder = tagView.getShapeDrawableBuilder();
                        shapeBuilder.solidGradientColors = new int[]{Color.parseColor("#B29367"), Color.parseColor("#472900")};
                        shapeBuilder.intoBackground();
                    }
                } else if (Intrinsics.areEqual(voiceModel.getVoice_type(), voiceListAdapter.getString(R.string.filter_tab_vip))) {
                    ShapeTextView tagView = getTagView();
                    if (tagView != null) {
                        tagView.setText(voiceModel.getVoice_type());
                        tagView.setTextColor(Color.parseColor("#00CD67"));
                        ShapeDrawableBuilder shapeBuilder = tagView.getShapeDrawableBuilder();
                        shapeBuilder.solidGradientColors = new int[]{Color.parseColor("#6BFFA6"), Color.parseColor("#D8FFF6")};
                        shapeBuilder.intoBackground();
                    }
                } else {
                    ShapeTextView tagView = getTagView();
                    if (tagView != null) {
                        tagView.setText(voiceModel.getVoice_type());
                        tagView.setTextColor(Color.parseColor("#3AA6FE"));
                        ShapeDrawableBuilder shapeBuilder = tagView.getShapeDrawableBuilder();
                        shapeBuilder.solidGradientColors = new int[]{Color.parseColor("#99D8E0FF"), Color.parseColor("#99B2DCFF")};
                        shapeBuilder.intoBackground();
                    }
                }
                if (voiceListAdapter.playingPosition() == position) {
                    TextView fullStop = getListenButton();
                    if (fullStop != null) {
                        fullStop.setText(R.string.voice_button_stop_listen);
                        return;
                    }
                    return;
                }
                TextView fullPlay = getListenButton();
                if (fullPlay != null) {
                    fullPlay.setText(R.string.voice_button_play_listen);
                    return;
                }
                return;
        }
    }

    /**
     * Both branches return the same cached view found by listenLazy.
     */
    public final TextView getListenButton() {
        int type = this.type;
        Lazy lazy = this.listenLazy;
        switch (type) {
            case 0:
                return (TextView) lazy.getValue();
            default:
                return (TextView) lazy.getValue();
        }
    }

    /**
     * Like getListenButton, it returns the cached view of tagLazy for either type.
     */
    public final ShapeTextView getTagView() {
        int type = this.type;
        Lazy lazy = this.tagLazy;
        switch (type) {
            case 0:
                return (ShapeTextView) lazy.getValue();
            default:
                return (ShapeTextView) lazy.getValue();
        }
    }

    /**
     * Full layout: type is set to 1 here, and the views are found through VoiceViewLazy with the
     * same indices as the short constructor.
     */
    public VoiceShortViewHolder(VoiceListAdapter voiceListAdapter, int type) {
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
