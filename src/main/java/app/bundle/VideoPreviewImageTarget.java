/*
 * Receives the thumbnail bitmap loaded for the preview screen. It records a size on the activity,
 * asks the activity to update the aspect ratio and then shows the image.
 */
package app.bundle;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import com.dalmenex.virtual.ui.user.VideoPreviewActivity;

public final class VideoPreviewImageTarget extends CustomViewTarget<ImageView, Bitmap> {
   public final ImageView imageView;
   public final VideoPreviewActivity activity;

   public VideoPreviewImageTarget(ImageView imageView, VideoPreviewActivity activity) {
      super(imageView);
      this.imageView = imageView;
      this.activity = activity;
   }

   @Override
   public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
      // Both sides are tripled, so the ratio is unchanged: a 160x90 bitmap gives 480x270.
      this.activity.videoWidth = bitmap.getWidth() * 3;
      this.activity.videoHeight = bitmap.getHeight() * 3;
      // Called only after both dimensions are stored, so it reads the new pair.
      this.activity.updateAspectRatio();
      this.imageView.setImageBitmap(bitmap);
   }

   /**
    * Failures and clears are ignored, which leaves the view as it was.
    */
   @Override
   public final void onLoadFailed(Drawable drawable) {
   }

   @Override
   protected final void onResourceCleared(Drawable placeholder) {
   }
}
