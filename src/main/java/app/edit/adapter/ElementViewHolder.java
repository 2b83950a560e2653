package app.edit.adapter;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import app.base.BaseViewHolder;
import app.callback.EditCallback;
import app.ui.callback.ViewLazy;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ElementModel;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.util.List;

public final class ElementViewHolder extends BaseViewHolder {

    public final ElementAdapter adapter;

    public final Lazy imageLazy = LazyKt.lazy(new ViewLazy(this, 2));

    public ElementViewHolder(ElementAdapter elementAdapter) {
        super(elementAdapter, R.layout.element_short_item);
        this.adapter = elementAdapter;
    }

    @Override
    public final void onBind(int position) {
        String elementImage;
        ElementAdapter elementAdapter = this.adapter;
        EditCallback callback = elementAdapter.callback;
        // Default when no image string is found. An empty string decodes to no bytes and so to no
        // bitmap.
        String image = "";
        if (callback != null) {
            // The callback must be an AIEditActivity. The cast throws for any other EditCallback.
            TemplateModel templateModel = ((AIEditActivity) callback).template;
            if (templateModel != null) {
                List<ElementModel> template_input = templateModel.getTemplate_input();
                if (template_input != null) {
                    // The position indexes the same template_input list whose size ElementAdapter
                    // reports, so it stays in range while that list is unchanged.
                    ElementModel elementModel = template_input.get(position);
                    if (elementModel == null || (elementImage = elementModel.getElement_image()) == null) {
                        elementImage = "";
                    }
                } else {
                    elementImage = "";
                }
            } else {
                elementImage = "";
            }
        } else {
            elementImage = null;
        }
        // elementImage is null only when there is no callback. The instanceof test then leaves image empty.
        if (elementImage instanceof String) {
            image = elementImage;
        }
        Lazy lazy = this.imageLazy;
        ImageView imageView = (ImageView) lazy.getValue();
        if (imageView != null) {
            // Drop the data URL prefix before the comma, if there is one.
            String substring = image.substring(Math.max(StringsKt.indexOf(image, ",", 0, false), 0));
            // With no comma, indexOf gives -1 and max turns it into 0, so the whole string is
            // decoded. Flag 0 is Base64.DEFAULT, and malformed input makes decode throw
            // IllegalArgumentException.
            byte[] decode = Base64.decode(substring, Base64.DEFAULT);
            // decodeByteArray returns null for empty or undecodable bytes, which clears the image.
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
        }
    }
}
