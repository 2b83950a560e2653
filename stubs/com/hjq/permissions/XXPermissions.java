// Stand-in for XXPermissions (not served here): asks Android for the given runtime permissions through
// the activity's result registry and passes the granted ones to the callback. Permissions already
// held are granted at once, without asking; if Android grants none, the callback is not called.
package com.hjq.permissions;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class XXPermissions {

    private static final AtomicInteger nextKey = new AtomicInteger();
    private final ComponentActivity activity;
    private final ArrayList<String> permissions = new ArrayList<>();

    public XXPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            boolean held = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            (held ? granted : missing).add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission-request#" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        if (entry.getValue()) {
                            granted.add(entry.getKey());
                        }
                    }
                    // XXPermissions itself reports refused permissions through onDenied, which
                    // this callback lacks.
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, granted.size() == permissions.size());
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
