// Stand-in for uCrop's options (not served here; the files call it app.crop.options.CropOptions):
// the extras that set up the crop screen.
package app.crop.options;

import android.os.Bundle;

public final class CropOptions {

    public final Bundle bundle = new Bundle();
}
