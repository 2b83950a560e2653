// Stand-in for the Aliyun player SDK (com.aliyun.player, not served here; a device this machine
// lacks): the player interface and the listeners it reports to.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface IPlayer {

    /**
     * This stub has only SCALE_ASPECT_FIT, while the SDK also has SCALE_ASPECT_FILL and
     * SCALE_TO_FILL.
     */
    enum ScaleMode {
        SCALE_ASPECT_FIT
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo info);
    }

    interface OnInfoListener {
        void onInfo(InfoBean info);
    }

    void start();

    void stop();

    void setSurface(Surface surface);

    void surfaceChanged();
}
