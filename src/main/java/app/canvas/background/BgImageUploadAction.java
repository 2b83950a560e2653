/*
 * A Kotlin one-argument function object whose mode picks one of two actions on a
 * BgImageUploadFragment. One switches the canvas orientation, updating adapter and fragment state
 * and reloading the list. The other starts the fragment's image picker launcher. Both return Unit.
 */
package app.canvas.background;

import android.content.Intent;
import android.provider.MediaStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Mode 0 handles canvas orientation changes. Any other mode opens the system image picker for
 * external images.
 */
public final class BgImageUploadAction extends Lambda implements Function1 {

   public final BgImageUploadFragment fragment;
   public final int mode;

   public BgImageUploadAction(BgImageUploadFragment fragment, int mode) {
      super(1);
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object p1) {
      Unit unit = Unit.INSTANCE;

      switch (mode) {
         case 0:
            // Mode 0 expects a Boolean argument. Anything else throws ClassCastException.
            boolean isHorizontal = ((Boolean) p1).booleanValue();
            BgImageUploadAdapter adapter = fragment.adapter;
            if (adapter == null) {
               // Throws if onCreateView has not yet created the adapter.
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               adapter = null;
            }
            // The adapter and the fragment keep the same flag, so the header the adapter draws
            // agrees with the fragment's state.
            adapter.horizontal = isHorizontal;
            fragment.horizontal = isHorizontal;
            // Only row 0, the header, is redrawn for the new orientation. The new ratio then
            // drives the list reload.
            adapter.notifyItemChanged(0);
            // Set before startCollecting so the reload sees the new value; UploadedImageListLoader
            // passes ratio to listImages. True gives 16:9 and false gives 9:16.
            fragment.ratio = isHorizontal ? "16:9" : "9:16";
            fragment.startCollecting();
            return unit;
         default:
            // Other modes expect Unit, and a null argument fails this check.
            Intrinsics.checkNotNullParameter((Unit) p1, "it");
            // ACTION_PICK on the external images collection asks the user to choose one image from
            // shared storage.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The chosen image comes back through the launcher's result callback, not here.
            fragment.pickImageLauncher.launch(intent);
            return unit;
      }
   }
}
