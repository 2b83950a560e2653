/*
 * Finds a child view inside a MultiTypeViewHolder, so a view can be looked up on demand. Type 0
 * returns the clear button, type 1 the image view, and any other type the upload text view.
 */
package app.canvas.background;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.virtual.R;

import app.edit.adapter.MultiTypeViewHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewLookup extends Lambda implements Function0 {

   public ViewLookup(MultiTypeViewHolder holder, int type) {
      // An arity of 0 matches Function0, whose invoke takes no arguments.
      super(0);
      this.type = type;
      this.holder = holder;
   }

   public final MultiTypeViewHolder holder;
   public final int type;

   @Override
   public Object invoke() {
      switch (type) {
         case 0: return holder.findViewById(R.id.btn_clear);
         // The cast throws ClassCastException if img_view in the layout is not an ImageView.
         case 1: return (ImageView) holder.findViewById(R.id.img_view);
         // Every type other than 0 and 1 falls here and returns text_upload_view, cast to
         // TextView.
         default: return (TextView) holder.findViewById(R.id.text_upload_view);
      }
   }
}
