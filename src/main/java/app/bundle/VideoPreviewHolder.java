/*
 * Keeps a VideoPreviewActivity reference behind the Holder interface and adds no behavior of its
 * own.
 */
package app.bundle;

import com.dalmenex.virtual.ui.user.VideoPreviewActivity;

import app.holder.Holder;

public final class VideoPreviewHolder implements Holder
{
  public VideoPreviewHolder(VideoPreviewActivity activity)
  {
    this.activity = activity;
  }

  public final VideoPreviewActivity activity;
}
