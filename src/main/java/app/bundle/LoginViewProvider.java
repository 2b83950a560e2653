/*
 * Looks up views in a LoginActivity, or resets its send-code button, with the variant fixed in the
 * constructor choosing what invoke() does. invoke() sends 0 and 6 to findViewGroup, 1 and 5 to
 * findTextView, 3 and 4 to findView, returns btn_login for 2, resets the button for 7, and sends
 * every other value to findEditText. Each helper switches on the same variant again to choose its
 * id, so a helper only gives a meaningful view for the variants invoke() routes to it.
 */
package app.bundle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.user.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginViewProvider extends Lambda<Object>
  implements Function0<Object>
{
  public LoginViewProvider(LoginActivity activity, int variant)
  {
    super(0);
    this.variant = variant;
    this.activity = activity;
  }

  /**
   * Reached from invoke() for 3, which gives check_view, and 4, which falls through to head_view.
   */
  public View findView()
  {
    return this.variant == 3 ? this.activity.findViewById(R.id.check_view) : this.activity.findViewById(R.id.head_view);
  }

  /**
   * Variant 0 gives account_view and 6, the other value routed here, gives phone_view.
   */
  public ViewGroup findViewGroup()
  {
    return this.variant == 0 ? (ViewGroup) this.activity.findViewById(R.id.account_view) : (ViewGroup) this.activity.findViewById(R.id.phone_view);
  }

  /**
   * Variant 1 gives btn_code and 5 gives lab_protocol.
   */
  public TextView findTextView()
  {
    return this.variant == 1 ? (TextView) this.activity.findViewById(R.id.btn_code) : (TextView) this.activity.findViewById(R.id.lab_protocol);
  }

  /**
   * Reached for 8 and above or for negative values: 8 gives txt_account, 9 txt_phone, 10 txt_pwd,
   * and any other value, such as 11 or -1, txt_sms.
   */
  public EditText findEditText()
  {
    EditText editText;
    LoginActivity activity = this.activity;

    switch (this.variant)
    {
    case 8:
      editText = (EditText) activity.findViewById(R.id.txt_account);
      break;

    case 9:
      editText = (EditText) activity.findViewById(R.id.txt_phone);
      break;

    case 10:
      editText = (EditText) activity.findViewById(R.id.txt_pwd);
      break;

    default:
      editText = (EditText) activity.findViewById(R.id.txt_sms);
      break;
    }

    return editText;
  }

  @Override
  public Object invoke()
  {
    Object result;
    LoginActivity activity = this.activity;

    switch (this.variant)
    {
    case 0:
    case 6:
      result = this.findViewGroup();
      break;

    case 1:
    case 5:
      result = this.findTextView();
      break;

    case 2:
      result = activity.findViewById(R.id.btn_login);
      break;

    case 3:
    case 4:
      result = this.findView();
      break;

    // Variant 7 returns Unit.INSTANCE rather than a view. The button is fetched and null-checked
    // before each step, so a missing button skips both steps without error.
    case 7:
    {
      // 恢复获取验证码按钮
      TextView codeButton = activity.getSendCodeButton();
      if (codeButton != null)
      {
        codeButton.setEnabled(true);
      }

      TextView sameButton = activity.getSendCodeButton();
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
  public final LoginActivity activity;
}
