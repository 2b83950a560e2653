/*
 * Forwards SurfaceHolder lifecycle events to one of two players, and the variant decides which
 * activity type the stored BaseActivity is cast to. Variant 0 treats it as a LiveActivity and
 * passes surface created, changed and destroyed events to its IPlayer. Any other variant treats it
 * as a LivePlayerActivity: surfaceCreated builds, configures and starts preparing a new
 * IjkMediaPlayer kept in activity.mediaPlayer, while the changed and destroyed callbacks do
 * nothing for it. A variant that does not match the activity's type throws ClassCastException at
 * the cast.
 */
package app.bundle;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.player.IPlayer;
import com.dalmenex.virtual.ui.user.LiveActivity;
import com.dalmenex.virtual.ui.user.LivePlayerActivity;

import app.base.BaseActivity;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class SurfaceCallback implements SurfaceHolder.Callback
{
  public SurfaceCallback(BaseActivity activity, int variant)
  {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public void surfaceChanged(
    SurfaceHolder holder,
    int format,
    int width,
    int height
  )
  {
    switch (this.variant)
    {
    case 0:
    {
      // 阿里云播放器
      IPlayer player = ((LiveActivity) this.activity).player;

      // Only the change notice is forwarded; format, width and height are not passed to the
      // player.
      player.surfaceChanged();
      break;
    }

    default:
      break;
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    switch (this.variant)
    {
    case 0:
    {
      // 阿里云播放器
      IPlayer player = ((LiveActivity) this.activity).player;

      // The holder's surface becomes the player's render target, and surfaceDestroyed detaches it
      // again with null.
      player.setSurface(holder.getSurface());
      break;
    }

    default:
    {
      // ijkplayer 播放
      LivePlayerActivity activity = (LivePlayerActivity) this.activity;

      try
      {
        // Library loading and profiling start run before the player is built, and they repeat on
        // every surfaceCreated for this variant.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        IjkMediaPlayer player = new IjkMediaPlayer();
        // The player is stored on the activity before configuration, so the activity keeps this
        // instance even when a later step throws IOException.
        activity.mediaPlayer = player;

        player.H();
        // 探测流
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, 100L, "analyzemaxduration");
        // probesize is 25 * 1024 = 25600 bytes.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, 25 * 1024L, "probesize");
        // packet-buffering 0 turns off the player's packet buffering.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, 0L, "packet-buffering");
        // 准备完成时开始播放
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, 1L, "start-on-prepared");
        // Sets the codec threads option to 1.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, 1L, "threads");
        // 不同步音视频
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, 0L, "sync-av-start");
        // 硬件解码
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, 1L, "mediacodec");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, 1L, "mediacodec-auto-rotate");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, 1L, "mediacodec-handle-resolution-change");

        player.I();
        SurfaceView view = activity.mPlayView;
        // setDisplay gets the view's holder before player.mSurfaceHolder is checked below.
        player.setDisplay(view.getHolder());

        // 播放时保持屏幕常亮
        if (!player.mScreenOnWhilePlaying)
        {
          // The warning is only logged; mScreenOnWhilePlaying is still set and updateSurfaceScreenOn() still runs. The flag keeps
          // this player from entering the block again.
          if (player.mSurfaceHolder == null)
          {
            Log.w("tv.danmaku.ijk.media.player.IjkMediaPlayer",
              "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
          }
          player.mScreenOnWhilePlaying = true;
          player.updateSurfaceScreenOn();
        }

        // _prepareAsync returns without waiting for preparation to finish.
        player.setDataSource();
        player._prepareAsync();
      }
      catch (IOException e)
      {
        // An IOException from any step is only logged, and the partly configured player stays in
        // activity.mediaPlayer.
        Logger.d("player " + e);
      }
      break;
    }
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    switch (this.variant)
    {
    case 0:
    {
      // 阿里云播放器
      IPlayer player = ((LiveActivity) this.activity).player;

      // Clears the player's surface as the holder's surface goes away.
      player.setSurface(null);
      break;
    }

    default:
      break;
    }
  }

  public final int variant;
  public final BaseActivity activity;
}
