// Stand-in for XXPermissions' callback (not served here; PickCallback implements it): told which
// of the asked permissions Android granted.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called when at least one permission is granted; allGranted when every one is. */
    void onGranted(List<String> granted, boolean allGranted);
}
