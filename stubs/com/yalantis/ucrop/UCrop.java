// Stand-in for uCrop's launcher (com.yalantis.ucrop.UCrop, not served here): the intent that opens
// UCropActivity and its extras, which name the image to crop and the file the crop is written to.
// Callers add the aspect ratio and the largest size to the options.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class UCrop {

    /** The request code a crop comes back with. */
    public static final int REQUEST_CROP = 69;

    public final Intent intent = new Intent();
    public final Bundle options = new Bundle();

    public UCrop(Uri source, Uri destination) {
        options.putParcelable(UCropActivity.EXTRA_INPUT_URI, source);
        options.putParcelable(UCropActivity.EXTRA_OUTPUT_URI, destination);
    }

    /** uCrop's options: the extras that set up the crop screen. */
    public static final class Options {

        public final Bundle bundle = new Bundle();
    }
}
