// Stand-in for the Aliyun player SDK (com.aliyun.player.AliPlayer, not served here; a device this
// machine lacks): plays nothing, but goes through a player's states and reports them as the device
// would. prepare() reports prepared on the main thread (or an error when no source was set) and
// starts when auto-play is on; while started it reports its position every second through
// InfoCode.CurrentPosition. The stream has no end, so completion is never reported.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.cicada.player.utils.Logger;

public class AliPlayer implements IPlayer {

    private static final String TAG = "AliPlayer";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable positionTask = this::reportPosition;
    private UrlSource source;
    private String traceId;
    private boolean autoPlay, prepared, started, released;
    private long startedAt;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setScaleMode(ScaleMode mode) {
        // Nothing is drawn, so there is nothing to scale.
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * The listener is dropped in this stub, while the SDK's player calls it when playback reaches
     * the end of the media.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        // The stream has no end, so completion is never reported.
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void prepare() {
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            if (source == null || source.getUri() == null) {
                Logger.e(TAG, traceId + ": no data source");
                if (errorListener != null) {
                    errorListener.onError(new ErrorInfo(ErrorCode.ERROR_LOADING_SOURCE, "no data source"));
                }
                return;
            }
            prepared = true;
            Logger.i(TAG, traceId + ": prepared " + source.getUri());
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (autoPlay) {
                start();
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || started || released) {
            return;
        }
        started = true;
        startedAt = SystemClock.uptimeMillis();
        Logger.i(TAG, traceId + ": started");
        mainHandler.postDelayed(positionTask, 1000);
    }

    @Override
    public void stop() {
        started = false;
        prepared = false;
        mainHandler.removeCallbacks(positionTask);
        Logger.i(TAG, traceId + ": stopped");
    }

    public void release() {
        stop();
        released = true;
        preparedListener = null;
        errorListener = null;
        infoListener = null;
    }

    /**
     * The surface is ignored in this stub, while the SDK's player renders its video into it.
     */
    @Override
    public void setSurface(Surface surface) {
        // Nothing is drawn on the surface.
    }

    @Override
    public void surfaceChanged() {
        // Nothing is drawn on the surface.
    }

    private void reportPosition() {
        if (!started) {
            return;
        }
        if (infoListener != null) {
            infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, SystemClock.uptimeMillis() - startedAt));
        }
        mainHandler.postDelayed(positionTask, 1000);
    }
}
