/*
 * An image view built from one ElementSubModel. Its config url loads through Glide, and the stored
 * x, y, size and rotation come back as view geometry. getTagModel writes the view's live geometry
 * back into that same model.
 */
package app.editor.canvas;

import android.content.Context;
import android.graphics.Point;
import android.util.Size;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.dalmenex.virtual.api.model.ElementItemModel;
import com.dalmenex.virtual.api.model.ElementSubModel;

/**
 * One item on the canvas (the actor, type "avatar", or a chartlet, type "image"), shown from its
 * model's image and placed in canvas units; its model takes the place, size and turn it has now.
 */
public final class TagView extends AppCompatImageView {
    /**
     * Prefix for urls that do not start with "http". Urls that do start with it, https included,
     * load as given.
     */
    public static final String ASSETS = "https://assets.example";

    public final ElementSubModel elementModel;

    public TagView(Context context, ElementSubModel elementModel) {
        super(context);
        this.elementModel = elementModel;
        setScaleType(ImageView.ScaleType.FIT_XY);
        String url = elementModel.getConfig().getUrl();
        if (url.length() > 0) {
            Glide.with(context).load(url.startsWith("http") ? url : ASSETS + url).into(this);
        }
    }

    /** The model with the tag's current place, size and turn. */
    public ElementSubModel getTagModel() {
        // Writes into the shared model and returns the same object, so callers holding it see the
        // update. Rotation is cut to an int, so 30.7 degrees is stored as 30.
        ElementItemModel config = elementModel.getConfig();
        config.setX(getLeft());
        config.setY(getTop());
        config.setWidth(getWidth());
        config.setHeight(getHeight());
        config.setRotation((int) getRotation());
        return elementModel;
    }

    /** The actor stays upright; chartlets turn. */
    public boolean getCanRotate() {
        return !"avatar".equals(elementModel.getConfig().getType());
    }

    public boolean getShowClose() {
        return !elementModel.getConfig().isLocked();
    }

    public Size getViewSize() {
        ElementItemModel config = elementModel.getConfig();
        // Stored floats are truncated, so a width of 120.9 gives 120.
        return new Size((int) config.getWidth(), (int) config.getHeight());
    }

    public Point getViewPoint() {
        ElementItemModel config = elementModel.getConfig();
        return new Point((int) config.getX(), (int) config.getY());
    }

    public float getViewRotation() {
        return elementModel.getConfig().getRotation();
    }
}
