/*
 * Runs one deferred action on a VideoPreviewActivity, chosen by the variant given at construction.
 * As a Runnable it can be posted and executed later.
 */
package app.bundle;

import android.view.View;
import android.widget.ImageView;

import com.dalmenex.virtual.ui.user.VideoPreviewActivity;

/**
 * Variant 0 hides the cover image, 1 fits the player to the video size, and any other value plays videoUrl.
 */
public final class VideoPreviewRunnable implements Runnable
{
  public VideoPreviewRunnable(VideoPreviewActivity activity, int variant)
  {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public void run()
  {
    VideoPreviewActivity activity;

    switch (this.variant)
    {
    case 0:
    {
      activity = this.activity;
      // When imageViewLazy yields null, hiding is skipped. INVISIBLE keeps the cover's layout
      // space, unlike GONE.
      ImageView view = (ImageView) activity.imageViewLazy.getValue();
      if (view != null)
      {
        view.setVisibility(View.INVISIBLE);
      }
      break;
    }

    case 1:
      activity = this.activity;
      activity.updateAspectRatio();
      break;

    default:
      activity = this.activity;
      // videoUrl is read when run() executes, not when the runnable is created.
      VideoPreviewActivity.playUrl(activity, activity.videoUrl);
      break;
    }
  }

  public final int variant;
  public final VideoPreviewActivity activity;
}
