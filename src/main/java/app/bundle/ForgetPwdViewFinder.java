/*
 * Serves the password-reset screen with one action per instance, picked by the index set at
 * construction. Indices 0 and 1 return the code button and the header view, 2 re-enables the code
 * button and restores its label, and 3 and above return one of the text fields. Nothing is cached,
 * so each invoke repeats the lookup.
 */
package app.bundle;

import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.user.ForgetPwdActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForgetPwdViewFinder extends Lambda implements Function0 {
   public final ForgetPwdActivity activity;
   public final int index;

   public ForgetPwdViewFinder(ForgetPwdActivity activity, int index) {
      super(0);
      this.index = index;
      this.activity = activity;
   }

   /**
    * Maps 3 to the phone field, 4 and 5 to the two password fields and every other index to the
    * SMS field; invoke calls it only with 3 or more.
    */
   public final EditText findEditText() {
      switch (this.index) {
      case 3:
         return (EditText) this.activity.findViewById(R.id.txt_phone);
      case 4:
         return (EditText) this.activity.findViewById(R.id.txt_pwd);
      case 5:
         return (EditText) this.activity.findViewById(R.id.txt_pwd2);
      default:
         return (EditText) this.activity.findViewById(R.id.txt_sms);
      }
   }

   @Override
   public final Object invoke() {
      switch (this.index) {
      case 0:
         return this.activity.findViewById(R.id.btn_code);
      case 1:
         return this.activity.findViewById(R.id.head_view);
      case 2:
         // Re-enables the code button and restores its label
         TextView codeButton = this.activity.getCodeButton();
         // The getter may return null, so each use reads the button afresh and checks it.
         if (codeButton != null) {
            codeButton.setEnabled(true);
         }
         TextView codeButton2 = this.activity.getCodeButton();
         if (codeButton2 != null) {
            codeButton2.setText(R.string.login_btn_get_sms_code);
         }
         // Returns Unit because this case performs an action rather than finding a view.
         return Unit.INSTANCE;
      case 3:
         return findEditText();
      case 4:
         return findEditText();
      case 5:
         return findEditText();
      default:
         return findEditText();
      }
   }
}
