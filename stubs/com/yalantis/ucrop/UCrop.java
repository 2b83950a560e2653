// Stand-in for uCrop's launcher (not served here; the files call it app.crop.CropLauncher): the
// intent that opens UCropActivity and its extras, which name the image to crop and the file the
// crop is written to. Callers add the aspect ratio and the largest size to the options.
package app.crop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCropActivity;

public final class CropLauncher {

    public final Intent intent = new Intent();
    public final Bundle options = new Bundle();

    public CropLauncher(Uri source, Uri destination) {
        options.putParcelable(UCropActivity.EXTRA_INPUT_URI, source);
        options.putParcelable(UCropActivity.EXTRA_OUTPUT_URI, destination);
    }
}
