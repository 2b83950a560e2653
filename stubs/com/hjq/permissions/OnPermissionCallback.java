// Stand-in for XXPermissions' callback (not served here; PickCallback implements it): told which
// of the asked permissions Android granted.
package app.permission;

import java.util.ArrayList;

public interface OnPermissionCallback {

    /** Called when at least one permission is granted; allGranted when every one is. */
    void b(ArrayList<String> granted, boolean allGranted);
}
