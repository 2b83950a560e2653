// Stand-in for XXPermissions under the name app.permission.PermissionBuilder that the background
// and texture pages use: the same request as PermissionRequest.
package app.permission;

import androidx.activity.ComponentActivity;

public class PermissionBuilder extends PermissionRequest {

    public PermissionBuilder(ComponentActivity activity) {
        super(activity);
    }
}
