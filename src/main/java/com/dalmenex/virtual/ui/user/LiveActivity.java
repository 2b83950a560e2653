/*
 * Plays one fixed URL, passed through ServerSetting.redirect, in an AliPlayer rendered on a
 * SurfaceView. initView creates the player, hooks the surface holder and attaches error, prepared,
 * completion and info listeners. initData uses the player and therefore needs initView to have
 * run; it sets the source, enables autoplay and prepares. onDestroy stops and then releases the
 * player.
 */
package com.dalmenex.virtual.ui.user;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.net.ServerSetting;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.base.BaseActivity;

import app.bundle.BundleRestorer;
import app.bundle.LivePlayerListener;
import app.bundle.SurfaceCallback;

public final class LiveActivity extends BaseActivity {
    public AliPlayer player;
    public final static int defaultValue = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public final void initData() {
        UrlSource urlSource = new UrlSource();
        // The address actually played is whatever ServerSetting.redirect returns for this URL.
        urlSource.setUri(ServerSetting.redirect("http://203.0.113.10:8080/sample-video.mp4"));
        // The source must be set before prepare. Because autoplay is enabled, playback starts as
        // soon as preparation finishes, without any call to start.
        player.setDataSource(urlSource);
        //设置自动播放
        player.setAutoPlay(true);
        //准备
        player.prepare();
    }

    @Override
    public final void initView() {
        player = AliPlayerFactory.createAliPlayer(this);
        //设置统计 ID
        player.setTraceId("traceId");

        SurfaceView playView = findViewById(R.id.play_view);
        if (playView != null) {
            SurfaceHolder playHolder = playView.getHolder();
            if (playHolder != null) {
                playHolder.addCallback(new SurfaceCallback(this, defaultValue));
            }
        }

        //设置出错监听器
        player.setOnErrorListener(new LivePlayerListener(this));
        //设置准备完成监听器
        player.setOnPreparedListener(new LivePlayerListener(this));
        //设置播放结束监听器
        player.setOnCompletionListener(new LivePlayerListener(this));

        //设置信息监听器
        player.setOnInfoListener(new BundleRestorer(defaultValue));
        //设置缩放模式
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        //停止播放器
        player.stop();
        //释放播放器
        player.release();
    }
}
