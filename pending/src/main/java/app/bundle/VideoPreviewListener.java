package app.bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.ui.user.VideoPreviewActivity;

import app.base.CallbackDialog;
import app.ui.callback.ConfirmListener;

/**
 * Variant 0 renames using the entered text; any other value runs copy-edit with it.
 */
public final class VideoPreviewListener implements ConfirmListener
{
  public VideoPreviewListener(VideoPreviewActivity activity, int value)
  {
    this.variant = value;
    this.activity = activity;
  }

  @Override
  public void onConfirm(CallbackDialog dialog, String result)
  {
    VideoPreviewActivity activity;

    switch (this.variant)
    {
    case 0:
      activity = this.activity;
      // Both tasks get the dialog's result text and the activity's lifecycle scope.
      r4.j_2.m0(LifecycleOwnerKt.getLifecycleScope(activity), null, new RenameTask(activity, result, null), 3);
      break;

    default:
      activity = this.activity;
      r4.j_2.m0(LifecycleOwnerKt.getLifecycleScope(activity), null, new CopyEditTask(activity, result, null), 3);
      break;
    }
  }

  /**
   * Cancelling starts no task.
   */
  @Override
  public void onCancel(CallbackDialog dialog)
  {
  }

  public final int variant;
  public final VideoPreviewActivity activity;
}
