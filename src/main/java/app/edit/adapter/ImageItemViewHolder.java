/*
 * Binds rows for several list adapters through one holder class. Each constructor fixes the
 * layout, the adapter reference, the kind and the lazy view lookup, and onBind branches on that
 * kind to cast the adapter back and read its data. Image rows load a picture through Glide from a
 * fixed base URL plus the model's path. Header rows copy the adapter's listener and horizontal
 * flag onto the tab switch. Popup rows show menu item text and are built and styled in code.
 */
package app.edit.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.canvas.background.ChartletAdapter;
import app.canvas.background.BgImageUploadAdapter;
import app.canvas.background.ColorAdapter;
import app.ui.callback.MultiKindListAdapter;
import app.ui.callback.ViewLazy;
import app.ui.common.BaseListAdapter;
import app.ui.common.BaseTextHolder;
import util.DensityUtil;
import com.bumptech.glide.Glide;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ChartletModel;
import com.dalmenex.virtual.ui.edit.dialog.view.SKTabSwitch;
import kotlin.Lazy;
import kotlin.LazyKt;
import popup.PopupAdapter;

/**
 * Holder shared by several adapters; {@link #type} tells which one it was built for:
 * 0 image, 1 to 3 tab switch header, 4 popup text.
 */
public final class ImageItemViewHolder extends BaseTextHolder {

    /**
     * Fixed by the constructor used. onBind casts adapter to the class that matches this value, so
     * the two must stay paired or the cast throws.
     */
    public final int type;
    public final BaseListAdapter adapter;

    /**
     * The one view this row reads, found on the first getValue and cached for the holder's life.
     * Each constructor gives ViewLazy a different argument.
     */
    public final Lazy viewLazy;

    public ImageItemViewHolder(MultiKindListAdapter actorAdapterWrapper) {
        super(actorAdapterWrapper, R.layout.image_short_item);
        this.type = 0;
        this.adapter = actorAdapterWrapper;
        this.viewLazy = LazyKt.lazy(new ViewLazy(this, 3));
    }

    @Override
    public final void onBind(int position) {
        BaseListAdapter baseListAdapter = this.adapter;
        switch (this.type) {
            case 0:
                // Items of this adapter are read as ChartletModel. The image path is appended to a
                // fixed base URL, so it must hold only the path part.
                MultiKindListAdapter actorAdapterWrapper = (MultiKindListAdapter) baseListAdapter;
                ChartletModel chartletModel = (ChartletModel) actorAdapterWrapper.getItem(position);
                Lazy lazy = this.viewLazy;
                ImageView imageView = (ImageView) lazy.getValue();
                if (imageView != null) {
                    Glide.with(actorAdapterWrapper.context).load("https://cdn.example" + chartletModel.getImage_url()).into(imageView);
                    return;
                }
                return;
            case 1:
                // Listener and orientation are read from the adapter on every bind, so changes
                // made there take effect once the header is rebound.
                SKTabSwitch sKTabSwitch = getTabSwitch();
                if (sKTabSwitch != null) {
                    sKTabSwitch.setListener(((ColorAdapter) baseListAdapter).listener);
                }
                SKTabSwitch tabSwitch = getTabSwitch();
                if (tabSwitch != null) {
                    tabSwitch.setHorizontal(((ColorAdapter) baseListAdapter).horizontal);
                    return;
                }
                return;
            case 2:
                SKTabSwitch sKTabSwitch2 = getTabSwitch();
                if (sKTabSwitch2 != null) {
                    sKTabSwitch2.setListener(((ChartletAdapter) baseListAdapter).listener);
                }
                SKTabSwitch tabSwitch2 = getTabSwitch();
                if (tabSwitch2 != null) {
                    tabSwitch2.setHorizontal(((ChartletAdapter) baseListAdapter).horizontal);
                    return;
                }
                return;
            case 3:
                SKTabSwitch sKTabSwitch3 = getTabSwitch();
                if (sKTabSwitch3 != null) {
                    sKTabSwitch3.setListener(((BgImageUploadAdapter) baseListAdapter).listener);
                }
                SKTabSwitch tabSwitch3 = getTabSwitch();
                if (tabSwitch3 != null) {
                    tabSwitch3.setHorizontal(((BgImageUploadAdapter) baseListAdapter).horizontal);
                    return;
                }
                return;
            // Popup rows take their label from the adapter's popup.MenuItem at this position.
            default:
                TextView textView = getTextView();
                PopupAdapter popupAdapter = (PopupAdapter) baseListAdapter;
                textView.setText(((popup.MenuItem) popupAdapter.getItem(position)).text);
                // Only rows that are not pending get 12dp of start and end padding. Pending rows
                // were centered by the constructor instead.
                if (!popupAdapter.pending) {
                    getTextView().setPaddingRelative(DensityUtil.dpToPx(12), 0, DensityUtil.dpToPx(12), 0);
                    return;
                }
                return;
        }
    }

    /**
     * Every branch returns the same lazy value, so the result depends only on what viewLazy was
     * built to find.
     */
    public final SKTabSwitch getTabSwitch() {
        int type = this.type;
        Lazy lazy = this.viewLazy;
        switch (type) {
            case 1:
                return (SKTabSwitch) lazy.getValue();
            case 2:
                return (SKTabSwitch) lazy.getValue();
            default:
                return (SKTabSwitch) lazy.getValue();
        }
    }

    public ImageItemViewHolder(ColorAdapter colorAdapter) {
        super(colorAdapter, R.layout.image_head_item);
        this.type = 1;
        this.adapter = colorAdapter;
        this.viewLazy = LazyKt.lazy(new ViewLazy(this, 4));
    }

    public ImageItemViewHolder(ChartletAdapter chartletAdapter) {
        super(chartletAdapter, R.layout.image_head_item);
        this.type = 2;
        this.adapter = chartletAdapter;
        this.viewLazy = LazyKt.lazy(new ViewLazy(this, 5));
    }

    public ImageItemViewHolder(BgImageUploadAdapter chartletAdapter2) {
        super(chartletAdapter2, R.layout.image_head_item);
        this.type = 3;
        this.adapter = chartletAdapter2;
        this.viewLazy = LazyKt.lazy(new ViewLazy(this, 6));
    }

    public ImageItemViewHolder(PopupAdapter popupAdapter) {
        // Builds the row as a TextView in code instead of inflating a layout, then styles it in
        // the lines below.
        super(popupAdapter, new TextView(popupAdapter.context));
        this.type = 4;
        this.adapter = popupAdapter;
        this.viewLazy = LazyKt.lazy(new ViewLazy(this, 9));
        // -2 is WRAP_CONTENT for the width, and the height is fixed at 40dp converted to pixels.
        getTextView().setLayoutParams(new ViewGroup.LayoutParams(-2, DensityUtil.dpToPx(40)));
        // 16 is Gravity.CENTER_VERTICAL. Pending rows switch to 17, Gravity.CENTER, below.
        getTextView().setGravity(16);
        getTextView().setTextColor(DensityUtil.getColor(popupAdapter, R.color.black50));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels, so passing
        // them as sp would scale the size twice.
        getTextView().setTextSize(0, popupAdapter.context.getResources().getDimension(R.dimen.sp_14));
        getTextView().setMinimumWidth(popupAdapter.itemWidth);
        if (popupAdapter.pending) {
            getTextView().setGravity(17);
        }
    }

    /**
     * Casts the lazy view to TextView, and the popup kind's styling and onBind rely on it being
     * that row's TextView.
     */
    public final TextView getTextView() {
        return (TextView) this.viewLazy.getValue();
    }
}
