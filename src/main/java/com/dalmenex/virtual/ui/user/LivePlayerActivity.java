/*
 * Player screen built around an IjkMediaPlayer drawn on a SurfaceView, with the navigation bar
 * hidden. initView registers a SurfaceCallback on the player view. onPause, onResume and onDestroy
 * pause, start and release the player whenever one is set. Orientation changes toggle the title
 * bar and schedule a PlayerLayoutTask 100 ms later, and formatDuration turns a millisecond
 * position into a clock string.
 */
package com.dalmenex.virtual.ui.user;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import util.AppUtils;
import com.dalmenex.virtual.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import app.base.BaseActivity;

import app.bundle.PlayerLayoutTask;
import app.bundle.SurfaceCallback;

import com.orhanobut.logger.Logger;

import java.util.Arrays;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class LivePlayerActivity extends BaseActivity {

    /**
     * May be null: onPause, onResume and onDestroy each check it before use, and onDestroy sets it
     * back to null after release.
     */
    public IjkMediaPlayer mediaPlayer;
    public SurfaceView mPlayView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final int defaultValue = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_live_player;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        mPlayView = findViewById(R.id.player_view);

        mPlayView.getHolder().addCallback(new SurfaceCallback(this, 1));
    }


    /**
     * Whole seconds come from integer division, so the milliseconds are dropped. Example: 125000
     * ms gives 125 s, 0 h, and "02:05"; 3725000 ms gives 1 h 2 min 5 s and " 1:02:05", because %2d
     * pads hours with a space, not a zero.
     */
    public static final String formatDuration(LivePlayerActivity livePlayerActivity, long progressMs) {
        int seconds = (int) (progressMs / 1000);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        int minutesPart = minutes % 60;
        int secondsPart = seconds % 60;
        if (hours <= 0) {
            String pattern = "%02d:%02d";
            Object[] args = new Object[]{minutesPart, secondsPart};
            String result = String.format(pattern, Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(result, "format(format, *args)");
            return result;
        } else {
            String pattern = "%2d:%02d:%02d";
            Object[] args = new Object[]{hours, minutesPart, secondsPart};
            String time = String.format(pattern, Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(time, "format(format, *args)");
            return time;
        }
    }

    @Override
    public final ImmersionBar createImmersionBar() {
        ImmersionBar bar = super.createImmersionBar();

        // Keeps the base class's bar settings and only adds hiding of the navigation bar.
        bar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);

        return bar;
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title bar and portrait shows it again; each then schedules
        // PlayerLayoutTask after 100 ms with its own argument (1 for landscape, 0 for portrait).
        // Any other orientation is only logged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                Logger.d("onConfigurationChanged orientation: 水平方向");
                View t = getTitleBar();
                if (t != null) {
                    t.setVisibility(View.GONE);
                }
                AppUtils.schedule(this, 100L, new PlayerLayoutTask(this, 1));
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                Logger.d("onConfigurationChanged orientation: 垂直方向");
                View titleBar = getTitleBar();
                if (titleBar != null) {
                    titleBar.setVisibility(View.VISIBLE);
                }
                AppUtils.schedule(this, 100L, new PlayerLayoutTask(this, 0));
                break;
            default:
                Logger.d("onConfigurationChanged orientation: " + newConfig.orientation);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Runs even when no player was set, after any existing player has been stopped and
        // released.
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
