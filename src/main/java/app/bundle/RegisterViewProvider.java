/*
 * Looks up views in a RegisterActivity, or resets its code button, with the variant set in the
 * constructor choosing the action in invoke(). invoke() sends 0 and 3 to findTextView, 1 and 2 to
 * findView, 4 to the button reset, and every other value to findEditText. Each helper switches on
 * the same variant again to choose an id.
 */
package app.bundle;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.user.RegisterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegisterViewProvider extends Lambda<Object>
  implements Function0<Object>
{
  public RegisterViewProvider(RegisterActivity activity, int variant)
  {
    super(0);
    this.variant = variant;
    this.activity = activity;
  }

  /**
   * Reached for 5 and above or for negative values: 5 gives txt_phone, 6 gives txt_pwd, and any
   * other value, such as 7, gives txt_sms.
   */
  public EditText findEditText()
  {
    EditText editText;
    final RegisterActivity activity = this.activity;

    switch (this.variant)
    {
    case 5:
      editText = (EditText) activity.findViewById(R.id.txt_phone);
      break;

    case 6:
      editText = (EditText) activity.findViewById(R.id.txt_pwd);
      break;

    default:
      editText = (EditText) activity.findViewById(R.id.txt_sms);
      break;
    }

    return editText;
  }

  public TextView findTextView()
  {
    // Variant 0 gives btn_code, and 3, the other value routed here, gives lab_protocol.
    return this.variant == 0 ? (TextView) this.activity.findViewById(R.id.btn_code) : (TextView) this.activity.findViewById(R.id.lab_protocol);
  }

  public View findView()
  {
    // Variant 1 gives check_view and 2 gives head_view.
    return this.variant == 1 ? this.activity.findViewById(R.id.check_view) : this.activity.findViewById(R.id.head_view);
  }

  @Override
  public Object invoke()
  {
    Object result;

    switch (this.variant)
    {
    case 0:
    case 3:
      result = this.findTextView();
      break;

    case 1:
    case 2:
      result = this.findView();
      break;

    // Returns Unit.INSTANCE rather than a view. When getCodeButton() returns null, both the enable
    // step and the relabel step are skipped.
    case 4:
    {
      // 恢复获取验证码按钮
      RegisterActivity activity = this.activity;

      TextView codeButton = activity.getCodeButton();
      if (codeButton != null)
      {
        codeButton.setEnabled(true);
      }

      TextView sameButton = activity.getCodeButton();
      if (sameButton != null)
      {
        sameButton.setText(R.string.login_btn_get_sms_code);
      }

      result = Unit.INSTANCE;
      break;
    }

    default:
      result = this.findEditText();
      break;
    }

    return result;
  }

  public final int variant;
  public final RegisterActivity activity;
}
