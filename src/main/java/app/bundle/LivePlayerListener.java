/*
 * Drives the activity's player from its callbacks: playback starts once the player reports it is
 * prepared, and stops when playback completes or an error arrives.
 */
package app.bundle;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.dalmenex.virtual.ui.user.LiveActivity;

import com.orhanobut.logger.Logger;

public final class LivePlayerListener implements IPlayer.OnErrorListener, IPlayer.OnPreparedListener, IPlayer.OnCompletionListener {
   public final LiveActivity activity;

   public LivePlayerListener(LiveActivity liveActivity) {
      this.activity = liveActivity;
   }

   @Override
   public final void onCompletion() {
      // The activity's player field is read at each callback and used without a null check, so it
      // must be non-null whenever a callback fires.
      IPlayer player = this.activity.player;
      player.stop();
   }

   @Override
   public final void onError(ErrorInfo info) {
      ErrorCode code = info.getCode();
      String msg = info.getMsg();
      // Logs the code and message before stopping, so the failure is still recorded.
      Logger.d("errorCode:" + code + " errorMsg:" + msg);
      IPlayer player = this.activity.player;
      player.stop();
   }

   @Override
   public final void onPrepared() {
      IPlayer player = this.activity.player;
      player.start();
   }
}
