/*
 * Runnable that shows the shared network-error toast, scheduled by NetworkStateCallback after a
 * lost connection.
 */
package app.ui.common;

import com.dalmenex.virtual.R;

import toast.ToastUtils;

public final class NetworkErrorNotifier implements Runnable {
    @Override
    public final void run() {
        ToastUtils.show(R.string.common_network_error);
    }
}
