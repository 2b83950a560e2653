/*
 * Relays system connectivity changes to the app. When a network becomes available, it calls
 * AppUtils.removeCallbacks on the app, then posts Network_change and hands TRUE to each listener
 * AppActivityTracker holds, and finally logs the transport type. When a network is lost, it
 * schedules a NetworkErrorNotifier after 500 ms, but only if the tracker's current activity is a
 * LifecycleOwner in the RESUMED state.
 */
package app.ui.common;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dalmenex.virtual.app.App;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final App app;
    public final ConnectivityManager connectivityManager;

    public NetworkStateCallback(App app, ConnectivityManager connectivityManager) {
        this.app = app;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final void onAvailable(Network network) {
        Logger.d("网络已链接");
        util.AppUtils.removeCallbacks(this.app);
        List<Function1<Object, Object>> listeners = AppActivityTracker.getInstance().listeners;
        // Network_change is posted, and the listeners AppActivityTracker holds run on the main thread,
        // only when some are registered. onLost posts nothing.
        if (!listeners.isEmpty()) {
            LiveEventBus.get("Network_change").post(Boolean.TRUE);
            // Loops over a snapshot, so changes to the tracker's list during the loop do not alter
            // which listeners get a posted call.
            for (Function1<Object, Object> listener : new ArrayList<>(listeners)) {
                util.AppUtils.post(this.app, () -> listener.invoke(Boolean.TRUE));
            }
        }
        // getNetworkCapabilities returns null for a network the manager no longer knows, and then
        // no transport line is logged.
        NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(network);
        if (networkCapabilities != null) {
            // The checks run in the order cellular, Wi-Fi, Ethernet, so a network reporting
            // several transports is logged only as the first match.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Logger.d("移动数据链接");
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Logger.d("Wi-Fi链接");
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                Logger.d("以太网链接");
            } else {
                Logger.d("未知网络链接");
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        Logger.d("网络已断开");
        // A null current activity also fails the instanceof test, so nothing is scheduled.
        Activity activity = AppActivityTracker.getInstance().currentActivity;
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        // Only a RESUMED activity gets the toast, so a loss while the activity is paused, stopped
        // or gone stays silent.
        if (((LifecycleOwner) activity).getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        util.AppUtils.schedule(this.app, 500L, new NetworkErrorNotifier());
    }
}
