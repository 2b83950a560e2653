/*
 * Sets up process-wide services once when the application starts, in a fixed order inside
 * onCreate: the global context, image loading through an OkHttp client carrying ServerSetting,
 * title bar and toast styling, key-value storage, logging, the event bus, activity tracking and
 * network-state watching. The toast steps depend on their order, since later lines read static
 * fields that earlier ones assign. Through Poster it also lets callers run Runnables now or after
 * a delay by handing them to AppUtils together with this application.
 */
package com.dalmenex.virtual.app;

import android.app.Application;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.dalmenex.virtual.net.ServerSetting;
import com.hjq.bar.TitleBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.mmkv.MMKV;

import app.ui.common.NetworkStateCallback;
import app.ui.common.TitleBarStyle;
import app.ui.common.ToastStyle;

import app.ui.Poster;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import style.ScaledToastStyle;

import app.ui.common.AppActivityTracker;

import toast.AppLifecycleCallbacks;
import toast.ToastHandler;
import toast.ToastUtils;

import util.DensityUtil;

public final class App extends android.app.Application implements Poster {

    @Override
    public final void onCreate() {
        // The platform asks subclasses that override onCreate to call super.onCreate(), done here
        // before any setup.
        super.onCreate();

        // 全局 Context
        util.AppUtils.appContext = this;
        // Pictures come from the server the setting names, like the app's requests.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(new OkHttpClient.Builder().addInterceptor(new ServerSetting()).build()));

        // 设置标题栏初始化器
        TitleBar.setDefaultStyle(new TitleBarStyle());

        // 设置全局的 Toast 样式
        ToastStyle toastStyle = new ToastStyle();
        // 初始化 Toast 框架
        ToastUtils.application = this;
        ToastHandler toastHandler = new ToastHandler();
        ToastUtils.handler = toastHandler;
        // Read back from ToastUtils.application, assigned just above, so the handler and the
        // lifecycle registration below both get this application.
        Application application = ToastUtils.application;
        toastHandler.application = application;
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed it from creating two instances.
        if (AppLifecycleCallbacks.instance == null) {
            synchronized (AppLifecycleCallbacks.class) {
                if (AppLifecycleCallbacks.instance == null) {
                    AppLifecycleCallbacks.instance = new AppLifecycleCallbacks();
                }
            }
        }
        AppLifecycleCallbacks lifecycleCallbacks = AppLifecycleCallbacks.instance;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // 设置 Toast UI 风格
        ToastUtils.style = toastStyle;
        int dimensionPixelOffset = DensityUtil.dpToPx(50);
        // Wraps the style assigned just above, so that assignment must come first; the offset is
        // 50 dp in pixels, for example 100 px on a display of density 2.
        ToastUtils.style = new ScaledToastStyle(ToastUtils.style, dimensionPixelOffset);
        // 设置调试模式
        ToastUtils.debugMode = Boolean.FALSE;

        // 初始化存储框架
        MMKV.initialize(this);

        // 日志打印初始化
        PrettyFormatStrategy.Builder formatBuilder = PrettyFormatStrategy.newBuilder();
        // Log output leaves out the thread line, starts the stack trace at offset 0 and shows up
        // to 8 method lines, under the tag set below.
        formatBuilder.showThreadInfo(false);
        formatBuilder.methodOffset(0);
        formatBuilder.methodCount(8);
        formatBuilder.tag("SK-Virtual");
        // Only supplies a strategy when none was set, and must run before AndroidLogAdapter is built
        // from the strategy.
        FormatStrategy formatStrategy = formatBuilder.build();
        AndroidLogAdapter logAdapter = new AndroidLogAdapter(formatStrategy);
        Logger.addLogAdapter(logAdapter);

        // 初始化事件总线
        LiveEventBus.config().autoClear(true).lifecycleObserverAlwaysActive(true);

        // 注册 Activity 生命周期监听
        AppActivityTracker repository = AppActivityTracker.getInstance();
        // A second lifecycle listener, separate from the toast one registered earlier; both
        // receive every activity event.
        registerActivityLifecycleCallbacks(repository);

        // 监听网络状态
        // The manager may be null, and then no network-state callback is registered.
        // registerDefaultNetworkCallback needs API level 24 or higher.
        ConnectivityManager connectivityManager = ContextCompat.getSystemService(this, ConnectivityManager.class);
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(new NetworkStateCallback(this, connectivityManager));
        }
    }

    @Override
    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        // AppUtils takes its arguments in a different order: the application, then the delay, then
        // the runnable.
        return util.AppUtils.postDelayed(this, delayMillis, runnable);
    }

    @Override
    public final boolean post(Runnable runnable) {
        // Goes through AppUtils.schedule with a 0 ms delay rather than through
        // AppUtils.postDelayed.
        return util.AppUtils.schedule(this, 0L, runnable);
    }
}
