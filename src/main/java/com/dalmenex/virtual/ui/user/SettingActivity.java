/*
 * One settings screen serves three modes, picked by the int argument "viewType": 0 is the main
 * list, 1 the account page and 2 the about page. initView wires nine ids to onClick, colours the
 * status bar and fills the version row's value. initData hides rows for the chosen mode and, for
 * modes 1 and 2, sets the title. In onClick, account and about pass a number to the shared
 * companion's start, and logout opens a confirmation dialog. Row views are lazies, resolved on
 * first use and null-checked, so a layout without a given row is tolerated.
 */
package com.dalmenex.virtual.ui.user;

import android.view.View;
import android.widget.Button;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.widget.SettingBar;

import app.base.BaseActivity;
import app.cast.list.CodecFactory;
import app.bundle.SettingViewProvider;
import app.edit.callbacks.ActivityActionCallback;
import app.ui.callback.AlertDialogBuilder;
import app.ui.common.ItemFactory;

import kotlin.LazyKt;



import kotlin.Lazy;

import auth.AuthRepository;

import java.util.Arrays;

public final class SettingActivity extends BaseActivity {

    public static final CodecFactory companion = new CodecFactory(4, 0);
    public final Lazy btnAccount = LazyKt.lazy(new SettingViewProvider(this, 1));
    public final Lazy btnAbout = LazyKt.lazy(new SettingViewProvider(this, 0));
    public final Lazy btnPush = LazyKt.lazy(new SettingViewProvider(this, 5));
    public final Lazy btnPwd = LazyKt.lazy(new SettingViewProvider(this, 6));
    public final Lazy btnLogoff = LazyKt.lazy(new SettingViewProvider(this, 2));
    public final Lazy btnPrivacy = LazyKt.lazy(new SettingViewProvider(this, 4));
    public final Lazy btnService = LazyKt.lazy(new SettingViewProvider(this, 7));
    public final Lazy btnVersion = LazyKt.lazy(new SettingViewProvider(this, 8));
    public final Lazy btnLogout = LazyKt.lazy(new SettingViewProvider(this, 3));
    public final Lazy<AuthRepository> authRepositoryLazy = LazyKt.lazy(ItemFactory.SETTING_AUTH_REPOSITORY);

    @Override
    public void onClick(View view) {
        // Push, password, logoff, privacy, service and version also get this listener but match no
        // branch, so clicks on them do nothing in this method.
        int id = view.getId();
        // Account passes 1 and about passes 2 to companion.start, the same numbers initData uses
        // as the account and about values of viewType.
        CodecFactory activityStarter = companion;
        if (id == R.id.btn_about) {
            activityStarter.start(this, 2);
        } else if (id == R.id.btn_account) {
            activityStarter.start(this, 1);
        } else if (id == R.id.btn_logout) {
            // Logout asks for confirmation first. The dialog's callback is an
            // ActivityActionCallback built with this activity and 3, so what happens on confirm is
            // decided there, not here.
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setTitle(getString(R.string.set_alert_logout_title));
            dialog.setMessage(getString(R.string.set_alert_logout_message));
            dialog.setPositiveButton(getString(R.string.common_confirm));
            dialog.setNegativeButton(getString(R.string.common_cancel));
            dialog.callback = new ActivityActionCallback(this, 3);
            dialog.show();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public final void initData() {
        // Result per mode, checked across all nine views: 0 leaves account, about, push and logout
        // visible; 1 leaves only password and logoff; 2 leaves only privacy, service and version.
        // Any other value hides nothing and keeps the default title.
        int viewType = getIntArg("viewType");
        Lazy versionLazy = this.btnVersion;
        Lazy serviceLazy = this.btnService;
        Lazy privacyLazy = this.btnPrivacy;
        Lazy logoffLazy = this.btnLogoff;
        Lazy pwdLazy = this.btnPwd;
        if (viewType != 0) {
            Lazy logoutLazy = this.btnLogout;
            Lazy pushLazy = this.btnPush;
            Lazy aboutLazy = this.btnAbout;
            if (viewType == 1) {
                SettingBar accountBar = (SettingBar) this.btnAccount.getValue();
                if (accountBar != null) {
                    accountBar.setVisibility(View.GONE);
                }
                SettingBar aboutBar = (SettingBar) aboutLazy.getValue();
                if (aboutBar != null) {
                    aboutBar.setVisibility(View.GONE);
                }
                SettingBar pushBar = (SettingBar) pushLazy.getValue();
                if (pushBar != null) {
                    pushBar.setVisibility(View.GONE);
                }
                Button logoutButton = (Button) logoutLazy.getValue();
                if (logoutButton != null) {
                    // INVISIBLE keeps the logout button's space in the layout, while the rows use
                    // GONE and collapse.
                    logoutButton.setVisibility(View.INVISIBLE);
                }
                SettingBar privacyBar = (SettingBar) privacyLazy.getValue();
                if (privacyBar != null) {
                    privacyBar.setVisibility(View.GONE);
                }
                SettingBar serviceBar = (SettingBar) serviceLazy.getValue();
                if (serviceBar != null) {
                    serviceBar.setVisibility(View.GONE);
                }
                SettingBar versionBar = (SettingBar) versionLazy.getValue();
                if (versionBar != null) {
                    versionBar.setVisibility(View.GONE);
                }
                // Only modes 1 and 2 set a title; mode 0 keeps the default.
                setTitle(R.string.set_account);
                return;
            } else if (viewType == 2) {
                SettingBar accountBar = (SettingBar) this.btnAccount.getValue();
                if (accountBar != null) {
                    accountBar.setVisibility(View.GONE);
                }
                SettingBar aboutBar = (SettingBar) aboutLazy.getValue();
                if (aboutBar != null) {
                    aboutBar.setVisibility(View.GONE);
                }
                SettingBar pushBar = (SettingBar) pushLazy.getValue();
                if (pushBar != null) {
                    pushBar.setVisibility(View.GONE);
                }
                Button logoutButton = (Button) logoutLazy.getValue();
                if (logoutButton != null) {
                    logoutButton.setVisibility(View.INVISIBLE);
                }
                SettingBar pwdBar = (SettingBar) pwdLazy.getValue();
                if (pwdBar != null) {
                    pwdBar.setVisibility(View.GONE);
                }
                SettingBar logoffBar = (SettingBar) logoffLazy.getValue();
                if (logoffBar != null) {
                    logoffBar.setVisibility(View.GONE);
                }
                setTitle(R.string.set_about_us);
                return;
            } else {
                return;
            }
        }
        SettingBar privacyBar = (SettingBar) privacyLazy.getValue();
        if (privacyBar != null) {
            privacyBar.setVisibility(View.GONE);
        }
        SettingBar logoffBar = (SettingBar) logoffLazy.getValue();
        if (logoffBar != null) {
            logoffBar.setVisibility(View.GONE);
        }
        SettingBar serviceBar = (SettingBar) serviceLazy.getValue();
        if (serviceBar != null) {
            serviceBar.setVisibility(View.GONE);
        }
        SettingBar versionBar = (SettingBar) versionLazy.getValue();
        if (versionBar != null) {
            versionBar.setVisibility(View.GONE);
        }
        SettingBar pwdBar = (SettingBar) pwdLazy.getValue();
        if (pwdBar != null) {
            pwdBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initView() {
        // Nine ids, including six rows that onClick has no branch for.
        setOnClickListeners(this, Arrays.copyOf(new int[]{R.id.btn_account, R.id.btn_about, R.id.btn_push, R.id.btn_pwd, R.id.btn_logoff, R.id.btn_privacy, R.id.btn_service, R.id.btn_version, R.id.btn_logout}, 9));
        com.gyf.immersionbar.ImmersionBar immersionBar = getImmersionBar();
        // Sets the status bar colour to the window background; init applies the pending
        // ImmersionBar settings.
        immersionBar.statusBarColor(R.color.common_window_background_color);
        immersionBar.init();
        SettingBar settingBar = (SettingBar) this.btnVersion.getValue();
        if (settingBar != null) {
            // This runs in every mode, but modes 0 and 1 hide this row, so the text is seen only
            // in mode 2.
            settingBar.valueText.setText("v1.0.3");
        }
    }
}
