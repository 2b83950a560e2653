/*
 * Handles clicks on VideoPreviewActivity controls, with the constructor's variant choosing the
 * action. Variant 0 shows the template's element scripts in a ScriptDialog, 1 asks for storage
 * write permission with a VideoPreviewHandler as the follow-up, 2 opens a works menu tied to a
 * TemplateActionListener, and any other value toggles ExoPlayer playback according to the clicked
 * view's activated state. Variants 0 and 2 do nothing when templateModel is null, and 0 also does
 * nothing when the template has no input list.
 */
package app.bundle;

import android.view.View;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ElementModel;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;
import com.google.android.exoplayer2.ExoPlayer;

import app.canvas.background.PickCallback;
import app.dialog.ScriptDialog;
import com.hjq.permissions.XXPermissions;
import app.ui.callback.ActionData;
import app.ui.callback.MenuDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoPreviewClickListener implements View.OnClickListener
{
  public VideoPreviewClickListener(VideoPreviewActivity activity, int variant)
  {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    VideoPreviewActivity activity = this.activity;

    switch (this.variant)
    {
    case 0:
    {
      // 显示模板脚本
      TemplateModel template = activity.templateModel;
      if (template != null)
      {
        List<ElementModel> templateInput = template.getTemplate_input();
        if (templateInput != null)
        {
          StringBuilder builder = new StringBuilder();
          // index only marks whether the item is the first, so newlines go between scripts and not
          // after the last; scripts "a", "b", "c" give "a\nb\nc". An empty input list still opens
          // the dialog, with empty text.
          int index = 0;
          Iterator<ElementModel> iterator = templateInput.iterator();
          while (iterator.hasNext())
          {
            int next = index + 1;
            ElementModel model = iterator.next();
            if (index != 0)
            {
              builder.append("\n");
            }
            // StringBuilder.append writes the text "null" for a null script.
            builder.append(model.getElement_script());
            index = next;
          }

          ScriptDialog dialog = new ScriptDialog(activity);
          String text = builder.toString();
          // When messageView's value is null, the dialog is still shown, without the text.
          TextView textView = (TextView) dialog.messageView.getValue();
          if (textView != null)
          {
            textView.setText(text);
          }
          dialog.show();
        }
      }
      break;
    }

    case 1:
    {
      // 申请存储权限后执行
      VideoPreviewHandler action = new VideoPreviewHandler(activity, 0);
      XXPermissions request = new XXPermissions(activity);
      request.permission("android.permission.WRITE_EXTERNAL_STORAGE");
      request.request(new PickCallback(3, action));
      break;
    }

    case 2:
    {
      // 作品菜单
      TemplateModel template = activity.templateModel;
      if (template != null)
      {
        ArrayList<ActionData> list = new ArrayList<>();
        // The first three items pass 0 as their second argument and delete passes R.color.red. The
        // list order sets the menu order: share, rename, copy-edit, delete.
        list.add(new ActionData(activity.getString(R.string.works_menu_share), 0));
        list.add(new ActionData(activity.getString(R.string.works_menu_rename), 0));
        list.add(new ActionData(activity.getString(R.string.works_menu_copy_edit), 0));
        list.add(new ActionData(activity.getString(R.string.works_menu_delete), R.color.red));

        MenuDialog dialog = new MenuDialog(activity);
        dialog.setItems(list);
        // The listener holds the template read above, so a later reassignment of
        // activity.templateModel does not reach a menu that is already open.
        dialog.listener = new TemplateActionListener(activity, template);
        dialog.show();
      }
      break;
    }

    default:
    {
      // 播放 / 暂停
      if (v.isActivated())
      {
        // Progress updates stop before pausing and start before playing, so they follow playback
        // either way, even when player is null.
        activity.stopProgressUpdates();
        ExoPlayer player = activity.player;
        if (player != null)
        {
          player.pause();
        }
      }
      else
      {
        // After completion, seekTo(0L) runs and the flag is cleared before resuming, so this happens
        // once per completion.
        if (activity.ended)
        {
          ExoPlayer basePlayer = activity.player;
          if (basePlayer != null)
          {
            basePlayer.seekTo(0L);
          }
          activity.ended = false;
        }
        activity.startProgressUpdates();
        ExoPlayer player = activity.player;
        if (player != null)
        {
          player.play();
        }
      }
      break;
    }
    }
  }

  public final int variant;
  public final VideoPreviewActivity activity;
}
