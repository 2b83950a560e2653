/*
 * Looks up one view of the video preview screen per call, chosen by the index fixed at
 * construction. Index 0 gives the down button, 1 the more button, 2 the play button, 3 the text
 * button, 4 the time label, 5 the title label, 6 the image, 7 the layer container and 8 the player
 * texture view. Any other index gives the slider. Nothing is cached, so each invoke repeats the
 * lookup.
 */
package app.bundle;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;
import com.dalmenex.virtual.widget.SKImageView;
import com.litao.slider.NiftySlider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoPreviewViewFinder extends Lambda implements Function0 {
   public final VideoPreviewActivity activity;
   public final int index;

   public VideoPreviewViewFinder(VideoPreviewActivity activity, int index) {
      super(0);
      this.index = index;
      this.activity = activity;
   }

   /**
    * Maps 0 to the down button and every other index to the more button; invoke calls it only with
    * 0 or 1.
    */
   public final View findControlView() {
      switch (this.index) {
      case 0:
         return this.activity.findViewById(R.id.btn_down);
      default:
         return this.activity.findViewById(R.id.btn_more);
      }
   }

   /**
    * Maps 4 to the time label and every other index to the title label; invoke calls it only with
    * 4 or 5.
    */
   public final TextView findLabelView() {
      switch (this.index) {
      case 4:
         return (TextView) this.activity.findViewById(R.id.lab_time);
      default:
         return (TextView) this.activity.findViewById(R.id.lab_title);
      }
   }

   @Override
   public final Object invoke() {
      switch (this.index) {
      case 0:
         return findControlView();
      case 1:
         return findControlView();
      case 2:
         // These casts throw ClassCastException if the view under that id has another type, while
         // an id absent from the layout yields null.
         return (SKImageView) this.activity.findViewById(R.id.btn_play);
      case 3:
         return (Button) this.activity.findViewById(R.id.btn_text);
      case 4:
         return findLabelView();
      case 5:
         return findLabelView();
      case 6:
         return (ImageView) this.activity.findViewById(R.id.image_view);
      case 7:
         return (ViewGroup) this.activity.findViewById(R.id.layer_view);
      case 8:
         return (TextureView) this.activity.findViewById(R.id.text_player_view);
      default:
         return (NiftySlider) this.activity.findViewById(R.id.slider_view);
      }
   }
}
