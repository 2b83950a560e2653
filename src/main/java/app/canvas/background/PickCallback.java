/*
 * Adapts a Kotlin Function1 to XXPermissions' grant callback: when permission is granted, the
 * function is invoked with Unit. Every mode, including values outside 0–4, takes the same path,
 * and a null callback is skipped.
 */
package app.canvas.background;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PickCallback implements OnPermissionCallback {

   public PickCallback(int mode, Function1 callback) {
      this.mode = mode;
      this.callback = callback;
   }

   public final Function1 callback;
   /**
    * Chosen by the caller, but no branch below behaves differently from another.
    */
   public final int mode;

   @Override
   public void onGranted(List allGrantedList, boolean isAllGranted) {
      // Function1 needs an argument, so Unit is passed. The granted list and isAllGranted are not
      // consulted, so any call to onGranted triggers the callback.
      Unit unit = Unit.INSTANCE;

      switch (mode) {
         case 0: if (callback != null) callback.invoke(unit); break;
         case 1: if (callback != null) callback.invoke(unit); break;
         case 2: if (callback != null) callback.invoke(unit); break;
         case 3: if (callback != null) callback.invoke(unit); break;
         case 4: if (callback != null) callback.invoke(unit); break;
         default: if (callback != null) callback.invoke(unit); break;
      }

   }
}
