/*
 * Finds one view in a SettingActivity, chosen by the variant given at construction. invoke()
 * returns btn_logout for 3 and otherwise delegates to findSettingBar. That method maps 0, 1, 2, 4,
 * 5, 6 and 7 to btn_about, btn_account, btn_logoff, btn_privacy, btn_push, btn_pwd and
 * btn_service, and any other value to btn_version.
 */
package app.bundle;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.user.SettingActivity;
import com.dalmenex.virtual.widget.SettingBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingViewProvider extends Lambda<Object>
  implements Function0<Object>
{
  public SettingViewProvider(SettingActivity activity, int variant)
  {
    super(0);
    this.variant = variant;
    this.activity = activity;
  }

  /**
   * invoke() never routes variant 3 here; a direct call with 3 falls to the default branch and
   * returns btn_version. Each result is cast to SettingBar, so these ids must hold SettingBar
   * views.
   */
  public SettingBar findSettingBar()
  {
    SettingBar settingBar;
    SettingActivity activity = this.activity;

    switch (this.variant)
    {
    case 0:
      settingBar = (SettingBar) activity.findViewById(R.id.btn_about);
      break;

    case 1:
      settingBar = (SettingBar) activity.findViewById(R.id.btn_account);
      break;

    case 2:
      settingBar = (SettingBar) activity.findViewById(R.id.btn_logoff);
      break;

    case 4:
      settingBar = (SettingBar) activity.findViewById(R.id.btn_privacy);
      break;

    case 5:
      settingBar = (SettingBar) activity.findViewById(R.id.btn_push);
      break;

    case 6:
      settingBar = (SettingBar) activity.findViewById(R.id.btn_pwd);
      break;

    case 7:
      settingBar = (SettingBar) activity.findViewById(R.id.btn_service);
      break;

    default:
      settingBar = (SettingBar) activity.findViewById(R.id.btn_version);
      break;
    }

    return settingBar;
  }

  @Override
  public Object invoke()
  {
    Object result;

    switch (this.variant)
    {
    case 3:
      // btn_logout is returned as a plain View with no cast, so it need not be a SettingBar.
      result = this.activity.findViewById(R.id.btn_logout);
      break;

    default:
      result = this.findSettingBar();
      break;
    }

    return result;
  }

  public final int variant;
  public final SettingActivity activity;
}
