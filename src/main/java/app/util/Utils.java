/*
 * Static helpers: a main-thread check, a bitmap's byte size, copying a set without nulls, a lazily
 * created main-thread Handler, null-safe equality, hash combining and a check on width and height.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Set;

public abstract class Utils {
   public static final char[] hexDigits = "0123456789abcdef".toCharArray();
   public static final char[] charBuffer = new char[64];
   public static volatile Handler mainHandler;

   public static void checkMainThread() {
      // Compares loopers, so any thread without the main looper fails, including a thread with no
      // looper at all.
      if (Looper.myLooper() != Looper.getMainLooper()) {
         throw new IllegalArgumentException("You must call this method on the main thread");
      }
   }

   public static int getBitmapSize(final Bitmap bitmap) {
      // A recycled bitmap is rejected with a message giving its size and config.
      if (bitmap.isRecycled()) {
         throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
      }
      try {
         // If reading the allocation size throws a NullPointerException, the size is row bytes
         // times height, e.g. 400 bytes by 100 rows gives 40000.
         return bitmap.getAllocationByteCount();
      } catch (NullPointerException e) {
         // Falls back to the size computed from the row bytes
         return bitmap.getRowBytes() * bitmap.getHeight();
      }
   }

   public static ArrayList toNonNullList(final Set<?> collection) {
      // Capacity is set to the set's size up front; null elements are skipped, and an empty set
      // gives an empty list.
      ArrayList list = new ArrayList<>(collection.size());
      for (Object o : collection) {
         if (o != null) {
            list.add(o);
         }
      }
      return list;
   }

   public static Handler getMainHandler() {
      // Double-checked locking: volatile makes the Handler built inside the lock visible to
      // threads that read it outside the lock.
      if (mainHandler == null) {
         synchronized (Utils.class) {
            if (mainHandler == null) {
               mainHandler = new Handler(Looper.getMainLooper());
            }
         }
      }
      return mainHandler;
   }

   public static boolean equalsNullSafe(final Object a, final Object b) {
      return a == null ? b == null : a.equals(b);
   }

   public static int combineHash(final int hc, final Object o) {
      // A null object adds 0; hc 1 with a hash of 5 gives 36.
      return 31 * hc + (o == null ? 0 : o.hashCode());
   }

   public static int combineBooleanHash(final int hc, final boolean b) {
      // true adds 1 and false adds 0; hc 2 with true gives 63.
      return 31 * hc + (b ? 1 : 0);
   }

   public static boolean areDimensionsValid(final int w, final int h) {
      // Each side passes if it is positive or exactly Integer.MIN_VALUE, so 0 or -1 fails while
      // (100, Integer.MIN_VALUE) passes.
      return (w > 0 || w == Integer.MIN_VALUE) && (h > 0 || h == Integer.MIN_VALUE);
   }
}
