package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Adapter that exposes a platform InputContentInfo through InputContent; every method delegates to
 * it.
 */
public final class InputContentInfoWrapper implements InputContent {
    public final InputContentInfo contentInfo;

    /**
     * obj must be an InputContentInfo or the cast throws.
     */
    public InputContentInfoWrapper(Object obj) {
        this.contentInfo = (InputContentInfo) obj;
    }

    public InputContentInfoWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.contentInfo = new InputContentInfo(uri, clipDescription, uri2);

    }

    @Override
    public ClipDescription getDescription() {
        return this.contentInfo.getDescription();
    }

    @Override
    public Object getInputContentInfo() {
        // Returns the wrapped instance itself, not a copy.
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
