/*
 * Binds rows of several list adapters, each with its own item layout, through one view holder
 * type. Each constructor picks a layout resource and a view-lookup class and wraps three lookups
 * in Kotlin lazies, so each view is found on first access and then reused. onBind switches on
 * viewIndex, casts listAdapter back to the matching adapter, reads the item and fills the views
 * through the role getters, which decide per layout which lazy holds which view. Images load with
 * Glide from the assets host, or for template thumbnails from an inline Base64 data URI.
 */
package app.edit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.canvas.background.ChartletAdapter;
import app.canvas.background.BgImageUploadAdapter;
import app.canvas.background.ColorAdapter;
import app.canvas.background.ColorViewLookup;
import app.canvas.background.ImageUploadViewLookup;
import app.canvas.background.TextureAdapter;
import app.canvas.background.UploadPanelViewLookup;
import app.canvas.background.ViewLookup;
import app.ui.callback.MultiKindListAdapter;
import app.ui.common.BaseListAdapter;
import app.ui.common.BaseTextHolder;
import com.bumptech.glide.Glide;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ActorModel;
import com.dalmenex.virtual.api.model.ChartletModel;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.widget.SKFrameLayout;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeTextView;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import listing.FeedbackViewLookup;
import listing.VideoViewLookup;
import util.UrlUtil;

/**
 * The constructor overload fixes layout and viewIndex: MultiKindListAdapter alone 0, ColorAdapter
 * 1, ChartletAdapter 2, BgImageUploadAdapter 3, TextureAdapter 4, MultiKindListAdapter with int 5,
 * VoiceListAdapter 6, MultiKindListAdapter with Object 7. The three delegates hold different views
 * per layout, and the getters below map roles onto them.
 */
public final class MultiTypeViewHolder extends BaseTextHolder {
    // Which item layout this holder binds; selects the branch in onBind and the view getters.
    public final int viewIndex;
    /**
     * The adapter handed to the constructor, kept under its base type. onBind casts it back by
     * viewIndex, so each constructor sets both together and a holder built one way cannot bind as
     * another.
     */
    public final BaseListAdapter listAdapter;
    /**
     * Each lazy runs its lookup once on first getValue and then returns the cached view. The names
     * fit layouts 0 and 5 only: in layout 1 labNameLazy yields the image, in layouts 2, 3, 4 and 6
     * it yields the sub view, and labTagLazy serves as tag, hint or status depending on the
     * layout.
     */
    public final Lazy imageViewLazy;
    public final Lazy labNameLazy;
    public final Lazy labTagLazy;

    /**
     * No lookup runs here; LazyKt.lazy only stores the lambda until a getter first reads it. The
     * index given to each lookup selects which view that lazy resolves, so reordering them changes
     * what every getter returns for this layout.
     */
    public MultiTypeViewHolder(ChartletAdapter adapter) {
        super(adapter, R.layout.image_upload_item);
        viewIndex = 2;
        listAdapter = adapter;
        imageViewLazy = LazyKt.lazy(new UploadPanelViewLookup(this, 1));
        labNameLazy = LazyKt.lazy(new UploadPanelViewLookup(this, 0));
        labTagLazy = LazyKt.lazy(new UploadPanelViewLookup(this, 2));
    }

    public MultiTypeViewHolder(TextureAdapter adapter) {
        super(adapter, R.layout.image_upload_item);
        viewIndex = 4;
        listAdapter = adapter;
        imageViewLazy = LazyKt.lazy(new ViewLookup(this, 1));
        labNameLazy = LazyKt.lazy(new ViewLookup(this, 0));
        labTagLazy = LazyKt.lazy(new ViewLookup(this, 2));
    }

    /**
     * Unlike the other layouts the lookup indices here run 2, 1, 0, so the image slot takes lookup
     * 2 and the tag slot lookup 0.
     */
    public MultiTypeViewHolder(VoiceListAdapter adapter) {
        super(adapter, R.layout.feedback_upload_item);
        viewIndex = 6;
        listAdapter = adapter;
        imageViewLazy = LazyKt.lazy(new FeedbackViewLookup(this, 2));
        labNameLazy = LazyKt.lazy(new FeedbackViewLookup(this, 1));
        labTagLazy = LazyKt.lazy(new FeedbackViewLookup(this, 0));
    }

    public MultiTypeViewHolder(ColorAdapter adapter) {
        super(adapter, R.layout.bg_color_item);
        viewIndex = 1;
        listAdapter = adapter;
        imageViewLazy = LazyKt.lazy(new ColorViewLookup(this, 0));
        labNameLazy = LazyKt.lazy(new ColorViewLookup(this, 1));
        labTagLazy = LazyKt.lazy(new ColorViewLookup(this, 2));
    }

    public MultiTypeViewHolder(BgImageUploadAdapter adapter) {
        super(adapter, R.layout.image_upload_item);
        viewIndex = 3;
        listAdapter = adapter;
        imageViewLazy = LazyKt.lazy(new ImageUploadViewLookup(this, 1));
        labNameLazy = LazyKt.lazy(new ImageUploadViewLookup(this, 0));
        labTagLazy = LazyKt.lazy(new ImageUploadViewLookup(this, 2));
    }

    public MultiTypeViewHolder(MultiKindListAdapter adapter, int index) {
        super(adapter, R.layout.actor_item);
        viewIndex = 5;
        listAdapter = adapter;
        imageViewLazy = LazyKt.lazy(new ActorViewLookup(this, 0));
        labNameLazy = LazyKt.lazy(new ActorViewLookup(this, 1));
        labTagLazy = LazyKt.lazy(new ActorViewLookup(this, 2));
    }

    public MultiTypeViewHolder(MultiKindListAdapter adapter, Object type) {
        super(adapter, R.layout.video_item);
        viewIndex = 7;
        listAdapter = adapter;
        imageViewLazy = LazyKt.lazy(new VideoViewLookup(this, 0));
        labNameLazy = LazyKt.lazy(new VideoViewLookup(this, 1));
        labTagLazy = LazyKt.lazy(new VideoViewLookup(this, 2));
    }

    public MultiTypeViewHolder(MultiKindListAdapter adapter) {
        super(adapter, R.layout.actor_short_item);
        viewIndex = 0;
        listAdapter = adapter;
        imageViewLazy = LazyKt.lazy(new ItemViewLookup(this, 0));
        labNameLazy = LazyKt.lazy(new ItemViewLookup(this, 1));
        labTagLazy = LazyKt.lazy(new ItemViewLookup(this, 2));
    }

    /**
     * Binds the item at adapter position index into the layout picked by viewIndex. Each branch
     * casts listAdapter to the adapter type its constructor took, so the two must stay paired.
     */
    @Override
    public final void onBind(int index) {
        Lazy labTag = this.labTagLazy;
        int viewIndex = this.viewIndex;
        BaseListAdapter listAdapter = this.listAdapter;
        switch (viewIndex) {
            case 0: {
                // Reads an ActorModel at the raw position; the cast fails if the adapter holds
                // another item type there.
                MultiKindListAdapter adapter = (MultiKindListAdapter) listAdapter;
                ActorModel model = (ActorModel) adapter.getItem(index);
                ImageView imageView = getImageView();
                if (imageView != null) {
                    String url = "https://assets.example" + model.getActor_thumbnail();
                    Glide.with(adapter.context).load(url).into(imageView);
                }
                TextView labName = getLabName();
                if (labName != null) {
                    labName.setText(model.getActor_name());
                }
                // Custom actors get the custom tag string and one color set, the rest the general
                // string and another. Both paths set text, text color and a two-stop gradient, so
                // a reused holder doesn't keep the previous row's tag style.
                if (model.getActor_customize()) {
                    ShapeTextView labTag2 = getLabTag();
                    if (labTag2 != null) {
                        labTag2.setText(adapter.getString(R.string.filter_tab_custom));
                        labTag2.setTextColor(Color.parseColor("#FFEECD"));
                        ShapeDrawableBuilder shapeDrawableBuilder = labTag2.getShapeDrawableBuilder();
                        shapeDrawableBuilder.solidGradientColors = new int[]{Color.parseColor("#B29367"), Color.parseColor("#472900")};
                        // The gradient array takes effect only once intoBackground rebuilds the
                        // background from the builder, so this call must follow the assignment.
                        shapeDrawableBuilder.intoBackground();
                    }
                } else {
                    ShapeTextView labTag3 = getLabTag();
                    if (labTag3 != null) {
                        labTag3.setText(adapter.getString(R.string.filter_tab_general));
                        labTag3.setTextColor(Color.parseColor("#3AA6FE"));
                        ShapeDrawableBuilder shapeDrawableBuilder = labTag3.getShapeDrawableBuilder();
                        shapeDrawableBuilder.solidGradientColors = new int[]{Color.parseColor("#99D8E0FF"), Color.parseColor("#99B2DCFF")};
                        shapeDrawableBuilder.intoBackground();
                    }
                }
                return;
            }
            case 1: {
                // Positions 0 and 1 only show the image and tag views and set no color. From
                // position 2 on both are hidden and the cell is painted with the item's color
                // string.
                if (index <= 1) {
                    ImageView imageView1 = getImageView();
                    if (imageView1 != null) {
                        imageView1.setVisibility(View.VISIBLE);
                    }
                    View labTag6 = (TextView) labTag.getValue();
                    if (labTag6 != null) {
                        labTag6.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                ImageView imageView1 = getImageView();
                if (imageView1 != null) {
                    imageView1.setVisibility(View.GONE);
                }
                View labTag6 = (TextView) labTag.getValue();
                if (labTag6 != null) {
                    labTag6.setVisibility(View.GONE);
                }
                // The position goes to getItem unchanged, so position 2 reads item 2, and that
                // item must be a String.
                String path = (String) ((ColorAdapter) listAdapter).getItem(index);
                // In this layout the image role comes from labNameLazy, while this slot is
                // read as an SKFrameLayout. A view of any other type fails the cast.
                SKFrameLayout frameLayout = (SKFrameLayout) this.imageViewLazy.getValue();
                if (frameLayout != null) {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so every item from position 2 on must be a valid color string.
                    frameLayout.setSKBgColor(Color.parseColor(path));
                    return;
                }
                return;
            }
            case 2: {
                // Position 0 and below return before touching any view, leaving that cell as it
                // was.
                if (index <= 0) {
                    return;
                }
                ChartletAdapter adapter = (ChartletAdapter) listAdapter;
                // Items sit after the header cells: with headerCount 1, position 3 reads item 2.
                int index2 = index - adapter.headerCount;
                // Sub view and hint are hidden and the image shown before loading, since a reused
                // holder can arrive with any mix of visibilities from another position.
                View subView = getSubView();
                if (subView != null) {
                    subView.setVisibility(View.GONE);
                }
                ImageView imageView1 = getImageView();
                if (imageView1 != null) {
                    imageView1.setVisibility(View.VISIBLE);
                }
                View labName1 = getHintView();
                if (labName1 != null) {
                    labName1.setVisibility(View.GONE);
                }
                ChartletModel model = (ChartletModel) adapter.getItem(index2);
                ImageView imageView = getImageView();
                if (imageView != null) {
                    String url = "https://assets.example" + model.getImage_url();
                    Glide.with(adapter.context).load(url).into(imageView);
                    return;
                }
                return;
            }
            case 3: {
                // Position 1 is a hint-only cell: sub view and image are hidden and only the hint
                // shown. Position 0 and below pass every test and change nothing.
                if (index == 1) {
                    View subView = getSubView();
                    if (subView != null) {
                        subView.setVisibility(View.GONE);
                    }
                    ImageView imageView1 = getImageView();
                    if (imageView1 != null) {
                        imageView1.setVisibility(View.GONE);
                    }
                    View labName1 = getHintView();
                    if (labName1 != null) {
                        labName1.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                if (index > 1) {
                    BgImageUploadAdapter adapter = (BgImageUploadAdapter) listAdapter;
                    // Both header and footer counts are subtracted: with headerCount 1 and
                    // footerCount 1, position 4 reads item 2.
                    int index2 = index - (adapter.headerCount + adapter.footerCount);
                    View subView = getSubView();
                    if (subView != null) {
                        subView.setVisibility(View.VISIBLE);
                    }
                    ImageView imageView1 = getImageView();
                    if (imageView1 != null) {
                        imageView1.setVisibility(View.VISIBLE);
                    }
                    View labName1 = getHintView();
                    if (labName1 != null) {
                        labName1.setVisibility(View.GONE);
                    }
                    ChartletModel model = (ChartletModel) adapter.getItem(index2);
                    ImageView imageView = getImageView();
                    if (imageView != null) {
                        String url = "https://assets.example" + model.getImage_url();
                        Glide.with(adapter.context).load(url).into(imageView);
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                TextureAdapter adapter = (TextureAdapter) listAdapter;
                boolean isPublic = adapter.isPublic;
                Context context = adapter.context;
                // Public textures have no hint cell, so each position reads the item of the same
                // index with sub view and hint hidden. Otherwise position 0 is the hint cell and
                // items start at position 1. isPublic is read from the adapter at every bind, so
                // changing it moves the hint cell on the next bind.
                if (isPublic) {
                    View subView = getSubView();
                    if (subView != null) {
                        subView.setVisibility(View.GONE);
                    }
                    View labName1 = getHintView();
                    if (labName1 != null) {
                        labName1.setVisibility(View.GONE);
                    }
                    ChartletModel model = (ChartletModel) adapter.getItem(index);
                    ImageView imageView = getImageView();
                    if (imageView != null) {
                        String url = "https://assets.example" + model.getImage_url();
                        Glide.with(context).load(url).into(imageView);
                        return;
                    }
                    return;
                } else if (index == 0) {
                    View subView = getSubView();
                    if (subView != null) {
                        subView.setVisibility(View.GONE);
                    }
                    ImageView imageView1 = getImageView();
                    if (imageView1 != null) {
                        imageView1.setVisibility(View.GONE);
                    }
                    View labName1 = getHintView();
                    if (labName1 != null) {
                        labName1.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else if (index > 0) {
                    // Shifting by one skips the hint cell: position 3 reads item 2. Negative
                    // positions reach the last else and change nothing.
                    int index2 = index - 1;
                    View subView = getSubView();
                    if (subView != null) {
                        subView.setVisibility(View.VISIBLE);
                    }
                    ImageView imageView1 = getImageView();
                    if (imageView1 != null) {
                        imageView1.setVisibility(View.VISIBLE);
                    }
                    View labName1 = getHintView();
                    if (labName1 != null) {
                        labName1.setVisibility(View.GONE);
                    }
                    ChartletModel model = (ChartletModel) adapter.getItem(index2);
                    ImageView imageView = getImageView();
                    if (imageView != null) {
                        String url = "https://assets.example" + model.getImage_url();
                        Glide.with(context).load(url).into(imageView);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            // Same binding as layout 0, for the actor_item layout set up by the int-taking
            // constructor.
            case 5: {
                MultiKindListAdapter adapter = (MultiKindListAdapter) listAdapter;
                ActorModel model = (ActorModel) adapter.getItem(index);
                ImageView imageView = getImageView();
                if (imageView != null) {
                    String url = "https://assets.example" + model.getActor_thumbnail();
                    Glide.with(adapter.context).load(url).into(imageView);
                }
                TextView labName = getLabName();
                if (labName != null) {
                    labName.setText(model.getActor_name());
                }
                if (model.getActor_customize()) {
                    ShapeTextView labTag2 = getLabTag();
                    if (labTag2 != null) {
                        labTag2.setText(adapter.getString(R.string.filter_tab_custom));
                        labTag2.setTextColor(Color.parseColor("#FFEECD"));
                        ShapeDrawableBuilder shapeDrawableBuilder = labTag2.getShapeDrawableBuilder();
                        shapeDrawableBuilder.solidGradientColors = new int[]{Color.parseColor("#B29367"), Color.parseColor("#472900")};
                        shapeDrawableBuilder.intoBackground();
                    }
                } else {
                    ShapeTextView labTag3 = getLabTag();
                    if (labTag3 != null) {
                        labTag3.setText(adapter.getString(R.string.filter_tab_general));
                        labTag3.setTextColor(Color.parseColor("#3AA6FE"));
                        ShapeDrawableBuilder shapeDrawableBuilder = labTag3.getShapeDrawableBuilder();
                        shapeDrawableBuilder.solidGradientColors = new int[]{Color.parseColor("#99D8E0FF"), Color.parseColor("#99B2DCFF")};
                        shapeDrawableBuilder.intoBackground();
                    }
                }
                return;
            }
            case 6: {
                VoiceListAdapter adapter = (VoiceListAdapter) listAdapter;
                // The add cell appears only at the position one past the last item, and only while
                // size() differs from addIndex. With size 3 and addIndex 9, positions 0 to 2 show
                // images and position 3 the add cell; with size 9 and addIndex 9 every position
                // binds an image.
                if (adapter.size() == adapter.addIndex || index != adapter.size()) {
                    View subView = getSubView();
                    if (subView != null) {
                        subView.setVisibility(View.VISIBLE);
                    }
                    ImageView imageView1 = getImageView();
                    if (imageView1 != null) {
                        imageView1.setVisibility(View.VISIBLE);
                    }
                    // In this layout the tag slot holds an ImageView, so it is cast as one here
                    // rather than read through getLabTag.
                    View imageView2 = (ImageView) labTag.getValue();
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.GONE);
                    }
                    String path = (String) adapter.getItem(index);
                    ImageView imageView = getImageView();
                    if (imageView != null) {
                        // Host and path are joined through UrlUtil.joinUrl here, not by the plain
                        // concatenation the other layouts use.
                        String url = UrlUtil.joinUrl("https://assets.example", path);
                        Glide.with(adapter.context).load(url).into(imageView);
                        return;
                    }
                    return;
                }
                // Add cell: sub view and image hidden, only the third view shown, and no item is
                // read.
                View subView = getSubView();
                if (subView != null) {
                    subView.setVisibility(View.GONE);
                }
                ImageView imageView1 = getImageView();
                if (imageView1 != null) {
                    imageView1.setVisibility(View.GONE);
                }
                View imageView2 = (ImageView) labTag.getValue();
                if (imageView2 != null) {
                    imageView2.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            default: {
                // viewIndex 7 is the only constructor value that reaches default, binding a
                // TemplateModel.
                MultiKindListAdapter adapter = (MultiKindListAdapter) listAdapter;
                TemplateModel model = (TemplateModel) adapter.getItem(index);
                String templateThumbnail = model.getTemplate_thumbnail();
                // A null or empty thumbnail clears the image, so a reused holder doesn't keep the
                // previous row's picture.
                if (templateThumbnail == null || !(templateThumbnail.length() > 0)) {
                    getImageView().setImageDrawable(null);
                } else {
                    // Inline thumbnails arrive as data URIs; the Base64 payload follows the comma
                    if (templateThumbnail.startsWith("data:image")) {
                        String path = templateThumbnail.substring(templateThumbnail.indexOf(","));
                        byte[] bytes = Base64.decode(path, 0);
                        // BitmapFactory.decodeByteArray returns null when the bytes are not a
                        // decodable image, and that null is passed on to setImageBitmap.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        getImageView().setImageBitmap(bitmap);
                    } else {
                        String url = "https://assets.example" + templateThumbnail;
                        Glide.with(adapter.context).load(url).into(getImageView());
                    }
                }
                // Image, title and status views are used here without null checks, so in layout 7
                // all of them must resolve to real views.
                getLabName().setText(model.getTemplate_title());
                String templateStatus = model.getTemplate_status();
                // Status strings are checked before the generate code, so a COMPLETE template
                // shows complete even with code 500, and the code decides only when the status is
                // neither. areEqual accepts a null status, which falls through to the code check:
                // status null with code 500 shows the fail label, status null with code 200 the
                // edit label.
                if (Intrinsics.areEqual(templateStatus, "IN_PROCESS")) {
                    getLabStatus().setText(adapter.getString(R.string.video_list_status_process));
                    getLabStatus().setTextColor(Color.parseColor("#F10000"));
                    ShapeDrawableBuilder shapeDrawableBuilder = getLabStatus().getShapeDrawableBuilder();
                    shapeDrawableBuilder.solidGradientColors = new int[]{Color.parseColor("#FED8FF"), Color.parseColor("#FF6B6B")};
                    shapeDrawableBuilder.intoBackground();
                } else if (Intrinsics.areEqual(templateStatus, "COMPLETE")) {
                    getLabStatus().setText(adapter.getString(R.string.video_list_status_complete));
                    getLabStatus().setTextColor(Color.parseColor("#00CD67"));
                    ShapeDrawableBuilder shapeDrawableBuilder = getLabStatus().getShapeDrawableBuilder();
                    shapeDrawableBuilder.solidGradientColors = new int[]{Color.parseColor("#D8FFF6"), Color.parseColor("#6BFFA6")};
                    shapeDrawableBuilder.intoBackground();
                } else if (model.getTemplate_generate_code() == 500) {
                    getLabStatus().setText(adapter.getString(R.string.video_list_status_fail));
                    getLabStatus().setTextColor(Color.parseColor("#F10000"));
                    ShapeDrawableBuilder shapeDrawableBuilder = getLabStatus().getShapeDrawableBuilder();
                    shapeDrawableBuilder.solidGradientColors = new int[]{Color.parseColor("#FED8FF"), Color.parseColor("#FF6B6B")};
                    shapeDrawableBuilder.intoBackground();
                } else {
                    getLabStatus().setText(adapter.getString(R.string.video_list_status_edit));
                    getLabStatus().setTextColor(Color.parseColor("#003ECE"));
                    ShapeDrawableBuilder shapeDrawableBuilder = getLabStatus().getShapeDrawableBuilder();
                    shapeDrawableBuilder.solidGradientColors = new int[]{Color.parseColor("#C7D8FF"), Color.parseColor("#88ACFF")};
                    shapeDrawableBuilder.intoBackground();
                }
                return;
            }
        }
    }

    /**
     * Every layout reads the sub view from labNameLazy; only layouts 2, 3, 4 and 6 call this.
     */
    public final View getSubView() {
        int viewIndex = this.viewIndex;
        Lazy labNameLazy = this.labNameLazy;
        switch (viewIndex) {
            case 2:
                return (View) labNameLazy.getValue();
            case 3:
                return (View) labNameLazy.getValue();
            case 4:
                return (View) labNameLazy.getValue();
            default:
                return (View) labNameLazy.getValue();
        }
    }

    /**
     * Layout 1 keeps its image in labNameLazy, and every other layout uses
     * imageViewLazy.
     */
    public final ImageView getImageView() {
        int viewIndex = this.viewIndex;
        Lazy imageViewLazy = this.imageViewLazy;
        Lazy labNameLazy = this.labNameLazy;
        switch (viewIndex) {
            case 0:
                return (ImageView) imageViewLazy.getValue();
            case 1:
                return (ImageView) labNameLazy.getValue();
            case 2:
                return (ImageView) imageViewLazy.getValue();
            case 3:
                return (ImageView) imageViewLazy.getValue();
            case 4:
                return (ImageView) imageViewLazy.getValue();
            case 5:
                return (ImageView) imageViewLazy.getValue();
            case 6:
                return (ImageView) imageViewLazy.getValue();
            default:
                Object value = imageViewLazy.getValue();
                return (ImageView) value;
        }
    }

    /**
     * Every layout reads the name from labNameLazy; only layouts 0, 5 and 7 call this, and the
     * cast needs that slot to hold a TextView in them.
     */
    public final TextView getLabName() {
        int viewIndex = this.viewIndex;
        Lazy labNameLazy = this.labNameLazy;
        switch (viewIndex) {
            case 0:
                return (TextView) labNameLazy.getValue();
            case 5:
                return (TextView) labNameLazy.getValue();
            default:
                Object value = labNameLazy.getValue();
                return (TextView) value;
        }
    }

    /**
     * The tag is read from labTagLazy for every layout; only layouts 0 and 5 call this.
     */
    public final ShapeTextView getLabTag() {
        int viewIndex = this.viewIndex;
        Lazy labTag = this.labTagLazy;
        switch (viewIndex) {
            case 0:
                return (ShapeTextView) labTag.getValue();
            default:
                return (ShapeTextView) labTag.getValue();
        }
    }

    /**
     * Status shares labTagLazy with tag and hint; only layout 7 uses it.
     */
    public final ShapeTextView getLabStatus() {
        Lazy labTagLazy = this.labTagLazy;
        Object value = labTagLazy.getValue();
        return (ShapeTextView) value;
    }

    /**
     * The hint lives in labTagLazy; layouts 2 to 4 use it.
     */
    public final TextView getHintView() {
        int viewIndex = this.viewIndex;
        Lazy labTagLazy = this.labTagLazy;
        switch (viewIndex) {
            case 2:
                return (TextView) labTagLazy.getValue();
            case 3:
                return (TextView) labTagLazy.getValue();
            default:
                return (TextView) labTagLazy.getValue();
        }
    }
}
