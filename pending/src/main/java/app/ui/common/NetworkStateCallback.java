package app.ui.common;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dalmenex.virtual.app.App;
import com.jeremyliao.liveeventbus.LiveEventBus;

import logging.Logger2;
import tracker.ActivityTracker;

/**
 * Logs connectivity changes for app, broadcasts when a network becomes available, and warns the
 * user when it drops.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final App app;
    public final ConnectivityManager connectivityManager;

    public NetworkStateCallback(App app, ConnectivityManager connectivityManager) {
        this.app = app;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final void onAvailable(Network network) {
        Logger2.log("网络已链接");
        com.bumptech.glide.e_2.B(this.app);
        // reading the holder makes sure ApiRepository is initialised
        w7.g_2 lazyInstance = ApiRepository.lazyInstance;
        // Network_change is posted only when ActivityTracker holds a networkObserver. onLost posts
        // nothing.
        if (ActivityTracker.get().networkObserver != null) {
            LiveEventBus.get("Network_change").post(Boolean.TRUE);
        }
        // getNetworkCapabilities can return null for a network the system no longer knows. The
        // transport logging is then skipped.
        NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(network);
        if (networkCapabilities != null) {
            // Transports 0, 1 and 3 are cellular, Wi-Fi and Ethernet in NetworkCapabilities. The
            // first match wins.
            if (networkCapabilities.hasTransport(0)) {
                Logger2.log("移动数据链接");
            } else if (networkCapabilities.hasTransport(1)) {
                Logger2.log("Wi-Fi链接");
            } else if (networkCapabilities.hasTransport(3)) {
                Logger2.log("以太网链接");
            } else {
                Logger2.log("未知网络链接");
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        Logger2.log("网络已断开");
        // reading the holder makes sure ApiRepository is initialised
        w7.g_2 lazyInstance = ApiRepository.lazyInstance;
        // A null activity, or one that is not a LifecycleOwner, returns here. The notifier is
        // handed on only while the front activity is RESUMED.
        Activity activity = ActivityTracker.get().currentActivity;
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        if (((LifecycleOwner) activity).getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        com.bumptech.glide.e_2.z(this.app, 500L, new NetworkErrorNotifier());
    }
}
