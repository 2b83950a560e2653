/*
 * Describes content committed by an input method: URI, description, optional link, permission
 * request.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContent {
    ClipDescription getDescription();

    Object getInputContentInfo();

    Uri getContentUri();

    void requestPermission();

    Uri getLinkUri();
}
