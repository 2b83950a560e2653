/*
 * Takes the text confirmed in an input dialog and launches a coroutine in the
 * VideoPreviewActivity's lifecycle scope that runs the variant's task with that text. Because the
 * coroutine belongs to the lifecycle scope, it is cancelled when the activity is destroyed.
 */
package app.bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.ui.user.VideoPreviewActivity;

import app.base.CallbackDialog;
import app.ui.callback.InputCallback;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Variant 0 renames using the entered text; any other value shares the work under it.
 */
public final class VideoPreviewListener implements InputCallback
{
  public VideoPreviewListener(VideoPreviewActivity activity, int variant)
  {
    this.variant = variant;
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
      // EmptyCoroutineContext adds nothing to the scope's context, and CoroutineStart.DEFAULT
      // schedules the task at once. The task gets the entered text unchanged.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenameTemplateTask(activity, result));
      break;

    default:
      activity = this.activity;
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShareTemplateTask(activity, result));
      break;
    }
  }

  /**
   * Cancelling starts no task and changes nothing.
   */
  @Override
  public void onCancel(CallbackDialog dialog)
  {
  }

  public final int variant;
  public final VideoPreviewActivity activity;
}
