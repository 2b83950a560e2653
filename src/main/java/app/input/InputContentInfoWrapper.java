/*
 * Implements InputContent by passing each call to a framework InputContentInfo, a class available
 * from API 25 on. An instance either wraps an existing InputContentInfo or builds one from a
 * content URI, a description and a link URI. getInputContentInfo returns the wrapped framework
 * object itself.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements InputContent {
    public final InputContentInfo contentInfo;

    /**
     * info must be an InputContentInfo or the cast throws.
     */
    public InputContentInfoWrapper(Object info) {
        this.contentInfo = (InputContentInfo) info;
    }

    /**
     * Builds the framework object directly, so this constructor needs API 25 or later.
     */
    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentInfo = new InputContentInfo(contentUri, description, linkUri);

    }

    @Override
    public ClipDescription getDescription() {
        return this.contentInfo.getDescription();
    }

    @Override
    public Object getInputContentInfo() {
        return this.contentInfo;
    }

    @Override
    public Uri getLinkUri() {
        return this.contentInfo.getLinkUri();
    }

    @Override
    public Uri getContentUri() {
        return this.contentInfo.getContentUri();
    }

    @Override
    public void requestPermission() {
        this.contentInfo.requestPermission();
    }
}
