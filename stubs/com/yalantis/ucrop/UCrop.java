// Stand-in for uCrop's launcher (not served here): the intent that opens UCropActivity and its
// extras, which name the image to crop and the file the crop is written to. Callers add the aspect
// ratio and the largest size to the options; Options holds the extras that set up the crop screen.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class UCrop {

    /** The request code the crop screen is started with. */
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    public final Intent intent = new Intent();
    public final Bundle options = new Bundle();

    /**
     * uCrop builds this through UCrop.of() with withAspectRatio() and withMaxResultSize(), while
     * callers of this stub fill the bundles directly.
     */
    public UCrop(Uri source, Uri destination) {
        options.putParcelable(EXTRA_INPUT_URI, source);
        options.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static final class Options {

        public final Bundle bundle = new Bundle();
    }
}
