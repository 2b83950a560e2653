/*
 * Password-reset screen with a single-entry title strip and three buttons routed through onClick.
 * btn_code checks the trimmed phone, disables the code button, shows loading and launches
 * SendSmsCoroutine. btn_ok runs a chain of field checks and, if all pass, launches
 * ResetPasswordCoroutine with the trimmed phone, SMS code and password. smsBizId links the two
 * flows, because a reset is refused while it is empty. btn_go_login just finishes the activity,
 * and both coroutines run in the lifecycle scope, which is cancelled when the activity is
 * destroyed.
 */
package com.dalmenex.virtual.ui.user;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmenex.virtual.R;

import app.base.BaseActivity;

import app.bundle.ForgetPwdViewFinder;
import app.bundle.ResetPasswordCoroutine;
import app.bundle.SendSmsCoroutine;

import app.cast.list.CodecFactory;

import app.edit.dialogs.TabPageAdapter;

import app.ui.common.ItemFactory;

import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

import net.lucode.hackware.magicindicator.MagicIndicator;

import kotlinx.coroutines.BuildersKt;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import toast.ToastUtils;

import kotlin.Lazy;

import auth.AuthRepository;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ForgetPwdActivity extends BaseActivity {
    public MagicIndicator magicIndicator;
    public List<String> tabTitles;
    /**
     * Views and the repository are resolved lazily: each finder runs once on first access, and
     * every later read in onClick reuses the cached result.
     */
    public final Lazy titleBarView = LazyKt.lazy(new ForgetPwdViewFinder(this, 1));
    public final Lazy phoneEdit = LazyKt.lazy(new ForgetPwdViewFinder(this, 3));
    public final Lazy smsEdit = LazyKt.lazy(new ForgetPwdViewFinder(this, 6));
    public final Lazy codeButton = LazyKt.lazy(new ForgetPwdViewFinder(this, 0));
    public final Lazy pwdEdit = LazyKt.lazy(new ForgetPwdViewFinder(this, 4));
    public final Lazy pwdConfirmEdit = LazyKt.lazy(new ForgetPwdViewFinder(this, 5));
    public final Lazy authRepositoryLazy = LazyKt.lazy(ItemFactory.FORGET_PWD_AUTH_REPOSITORY);
    /**
     * The sent biz_id. btn_ok refuses to reset while this is empty, and resetPassword sends it along with the
     * code typed into smsEdit.
     */
    public String smsBizId = "";
    public static final CodecFactory companion = new CodecFactory(1, 0);

    /** The repository under the name sendSms and resetPassword read. */
    public final AuthRepository getAuthRepository() {
        return (AuthRepository) this.authRepositoryLazy.getValue();
    }

    /**
     * Each getter casts the cached lazy value to its view type, so an id bound to a different kind
     * of view would fail here with a ClassCastException.
     */
    public final EditText getPwdEdit() {
        return (EditText) this.pwdEdit.getValue();
    }

    public final EditText getPwdConfirmEdit() {
        return (EditText) this.pwdConfirmEdit.getValue();
    }

    public final TextView getCodeButton() {
        return (TextView) this.codeButton.getValue();
    }

    public final EditText getPhoneEdit() {
        return (EditText) this.phoneEdit.getValue();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        View titleBar = (View) this.titleBarView.getValue();
        // ImmersionBar.setTitleBar adjusts the title bar so it sits below the status bar.
        com.gyf.immersionbar.ImmersionBar.setTitleBar(this, titleBar);
        View magicTabView = this.findViewById(R.id.magic_tab_view);
        Intrinsics.checkNotNull(magicTabView);
        this.magicIndicator = (MagicIndicator) magicTabView;
        String findPwd = this.getString(R.string.find_pwd_title);
        Intrinsics.checkNotNullExpressionValue(findPwd, "getString(R.string.find_pwd_title)");
        List<String> titles = CollectionsKt.listOf(findPwd);
        this.tabTitles = titles;

        CommonNavigator magicNavigator = new CommonNavigator(this);
        magicNavigator.setAdapter(new TabPageAdapter(8, this));
        MagicIndicator indicator = this.magicIndicator;
        if (indicator != null) {
            indicator.setNavigator(magicNavigator);
            // Registers this activity as the click listener for btn_ok, btn_code and btn_go_login;
            // any other id that reaches onClick falls through and returns.
            this.setOnClickListeners(this, Arrays.copyOf(new int[]{R.id.btn_ok, R.id.btn_code, R.id.btn_go_login}, 3));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("magicTab");
            throw null;
        }
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The keyboard is hidden before the id is examined, so this happens even for clicks that
        // are then ignored.
        this.hideKeyboard(this.getCurrentFocus());
        // isOk records whether the chosen branch's checks passed; each failure sets it false, and
        // the request is launched only when it ends up true.
        boolean isOk = false;
        EditText edit;
        int id = v.getId();
        if (id == R.id.btn_code) {
            edit = this.getPhoneEdit();
            Intrinsics.checkNotNull(edit);
            Editable phoneText = edit.getText();
            Intrinsics.checkNotNullExpressionValue(phoneText, "txtPhone!!.text");
            CharSequence phoneValue = StringsKt.trim(phoneText);
            // Only the ends are trimmed, and then the length must be exactly 11 characters: a
            // 10-character entry shows the tip and refocuses the field, while 11 characters padded
            // with spaces pass. Unlike the btn_ok failures, this one does not open the keyboard.
            if (TextUtils.isEmpty(phoneValue) || phoneValue.length() != 11) {
                ToastUtils.show(R.string.login_txt_verify_phone_tip);
                edit = this.getPhoneEdit();
                Intrinsics.checkNotNull(edit);
                edit.requestFocus();
                isOk = false;
            } else {
                isOk = true;
            }

            if (!isOk) {
                return;
            }

            TextView codeButton = this.getCodeButton();
            if (codeButton != null) {
                // The button is disabled before the request is launched, so further taps on it are
                // ignored while the SMS request is running.
                codeButton.setEnabled(false);
            }

            edit = this.getPhoneEdit();
            Intrinsics.checkNotNull(edit);
            Editable numberText = edit.getText();
            Intrinsics.checkNotNullExpressionValue(numberText, "txtPhone!!.text");
            String phone = StringsKt.trim(numberText).toString();
            // saveUser is called with null on every accepted code request, before loading is shown
            // and the coroutine starts.
            CodecFactory.getInstance().saveUser(null);
            this.showDelayedLoading("");
            // SendSmsCoroutine gets this activity and the trimmed phone. launch returns at once,
            // and the work runs in the lifecycle scope, so it stops if the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendSmsCoroutine(this, phone));
            return;
        } else if (id == R.id.btn_go_login) {
            this.finish();
            return;
        } else if (id != R.id.btn_ok) {
            return;
        }

        // Checks run in order: phone, SMS field, password, confirmation, match, then the smsBizId
        // field. The first failure shows its tip, focuses that field and stops. Here the phone
        // only has to be non-empty; the 11-character rule applies to btn_code alone.
        Lazy smsLazy = this.smsEdit;
        edit = this.getPhoneEdit();
        Intrinsics.checkNotNull(edit);
        Editable phoneText = edit.getText();
        Intrinsics.checkNotNullExpressionValue(phoneText, "txtPhone!!.text");
        CharSequence phoneValue = StringsKt.trim(phoneText);
        if (TextUtils.isEmpty(phoneValue)) {
            ToastUtils.show(R.string.login_txt_input_phone_tip);
            edit = this.getPhoneEdit();
            Intrinsics.checkNotNull(edit);
            edit.requestFocus();
            this.showKeyboard(this.getPhoneEdit());
            isOk = false;
        } else {
            edit = (EditText) smsLazy.getValue();
            Intrinsics.checkNotNull(edit);
            Editable smsText = edit.getText();
            Intrinsics.checkNotNullExpressionValue(smsText, "txtSMS!!.text");
            // Whitespace-only input counts as empty because the text is trimmed before
            // TextUtils.isEmpty; the password and confirmation checks below work the same way.
            if (TextUtils.isEmpty(StringsKt.trim(smsText))) {
                ToastUtils.show(R.string.login_txt_input_sms_code_tip);
                edit = (EditText) smsLazy.getValue();
                Intrinsics.checkNotNull(edit);
                edit.requestFocus();
                this.showKeyboard((EditText) smsLazy.getValue());
                isOk = false;
            } else {
                edit = this.getPwdEdit();
                Intrinsics.checkNotNull(edit);
                Editable pwdText = edit.getText();
                Intrinsics.checkNotNullExpressionValue(pwdText, "txtPwd!!.text");
                if (TextUtils.isEmpty(StringsKt.trim(pwdText))) {
                    ToastUtils.show(R.string.rest_pwd_check_text_input_tip);
                    edit = this.getPwdEdit();
                    Intrinsics.checkNotNull(edit);
                    edit.requestFocus();
                    this.showKeyboard(this.getPwdEdit());
                    isOk = false;
                } else {
                    edit = this.getPwdConfirmEdit();
                    Intrinsics.checkNotNull(edit);
                    Editable confirmText = edit.getText();
                    Intrinsics.checkNotNullExpressionValue(confirmText, "txtPwd2!!.text");
                    if (TextUtils.isEmpty(StringsKt.trim(confirmText))) {
                        ToastUtils.show(R.string.rest_pwd_check_confirm_text_input_tip);
                        edit = this.getPwdConfirmEdit();
                        Intrinsics.checkNotNull(edit);
                        edit.requestFocus();
                        this.showKeyboard(this.getPwdConfirmEdit());
                        isOk = false;
                    } else {
                        edit = this.getPwdEdit();
                        Intrinsics.checkNotNull(edit);
                        Editable firstPwdText = edit.getText();
                        Intrinsics.checkNotNullExpressionValue(firstPwdText, "txtPwd!!.text");
                        CharSequence firstPwd = StringsKt.trim(firstPwdText);
                        edit = this.getPwdConfirmEdit();
                        Intrinsics.checkNotNull(edit);
                        Editable secondPwdText = edit.getText();
                        Intrinsics.checkNotNullExpressionValue(secondPwdText, "txtPwd2!!.text");
                        // Both passwords are compared after trimming, so "abc" and "abc " count as
                        // equal, and the trimmed first field is the value that is later sent.
                        if (!Intrinsics.areEqual(firstPwd, StringsKt.trim(secondPwdText))) {
                            ToastUtils.show(R.string.rest_pwd_check_two_pwd_tip);
                            edit = this.getPwdConfirmEdit();
                            Intrinsics.checkNotNull(edit);
                            edit.requestFocus();
                            this.showKeyboard(this.getPwdConfirmEdit());
                            isOk = false;
                        } else if (this.smsBizId.length() == 0) {
                            ToastUtils.show(R.string.sms_code_is_empty_tip);
                            isOk = false;
                        } else {
                            isOk = true;
                        }
                    }
                }
            }
        }

        // The values are read and trimmed again here instead of reusing the check results, then
        // passed as phone, SMS code and password; the confirmation field is never sent.
        if (isOk) {
            edit = this.getPhoneEdit();
            Intrinsics.checkNotNull(edit);
            Editable phoneInput = edit.getText();
            Intrinsics.checkNotNullExpressionValue(phoneInput, "txtPhone!!.text");
            String phone = StringsKt.trim(phoneInput).toString();
            edit = (EditText) smsLazy.getValue();
            Intrinsics.checkNotNull(edit);
            Editable smsInput = edit.getText();
            Intrinsics.checkNotNullExpressionValue(smsInput, "txtSMS!!.text");
            String smsCode = StringsKt.trim(smsInput).toString();
            edit = this.getPwdEdit();
            Intrinsics.checkNotNull(edit);
            Editable pwdInput = edit.getText();
            Intrinsics.checkNotNullExpressionValue(pwdInput, "txtPwd!!.text");
            String pwd = StringsKt.trim(pwdInput).toString();
            this.showDelayedLoading("");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetPasswordCoroutine(this, phone, smsCode, pwd));
        }
    }
}
