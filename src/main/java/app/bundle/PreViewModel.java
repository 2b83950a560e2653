/*
 * Immutable value pairing a media URL with a bitmap, with equality, hashing and text form built
 * from both fields.
 */
package app.bundle;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class PreViewModel {
   public final String voiceUrl;
   public final Bitmap bitmap;

   public PreViewModel(final String voiceUrl, final Bitmap bitMap) {
      // Kotlin's null check throws at construction if either argument is null, so both fields are
      // non-null afterwards.
      Intrinsics.checkNotNullParameter(voiceUrl, "voiceUrl");
      Intrinsics.checkNotNullParameter(bitMap, "bitMap");
      this.voiceUrl = voiceUrl;
      bitmap = bitMap;
   }

   @Override
   public final boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PreViewModel)) {
         return false;
      } else {
         final PreViewModel preViewModel = (PreViewModel)other;
         if (!Intrinsics.areEqual(voiceUrl, preViewModel.voiceUrl)) {
            return false;
         }
         // Two instances are equal only when both the URLs and the bitmaps match by their own
         // equals.
         return Intrinsics.areEqual(bitmap, preViewModel.bitmap);
      }
   }

   @Override
   public final int hashCode() {
      int result = voiceUrl.hashCode();
      // Standard 31-multiplier mix: a URL hash of 7 and a bitmap hash of 2 give 219.
      result = 31 * result + bitmap.hashCode();
      return result;
   }

   @Override
   public final String toString() {
      return "PreViewModel(voiceUrl=" + voiceUrl + ", bitMap=" + bitmap + ")";
   }
}
