package com.dalmenex.virtual.ui.user;

import app.lang.Checks;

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

import app.flow.countdown.SharedState;

import app.ui.common.ItemFactory;

import java.util.Arrays;
import java.util.List;

import app.text.TextUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.util.CoroutineUtil;

import navigator.MagicNavigator;

import app.toast.ToastUtils;

import app.lazy.LazyValue;

import auth.AuthRepository;

/**
 * Password reset: phone, SMS code, new password and confirmation. Every check runs on trimmed
 * text.
 */
public final class ForgetPwdActivity extends BaseActivity {
    public MagicIndicator magicIndicator;
    public List<String> tabTitles;
    public final LazyValue titleBarView = CoroutineUtil.lazy(new ForgetPwdViewFinder(this, 1));
    public final LazyValue phoneEdit = CoroutineUtil.lazy(new ForgetPwdViewFinder(this, 3));
    public final LazyValue smsEdit = CoroutineUtil.lazy(new ForgetPwdViewFinder(this, 6));
    public final LazyValue codeButton = CoroutineUtil.lazy(new ForgetPwdViewFinder(this, 0));
    public final LazyValue pwdEdit = CoroutineUtil.lazy(new ForgetPwdViewFinder(this, 4));
    public final LazyValue pwdConfirmEdit = CoroutineUtil.lazy(new ForgetPwdViewFinder(this, 5));
    public final LazyValue loadingView = CoroutineUtil.lazy(ItemFactory.LOADING_VIEW);
    /**
     * Only a gate. btn_ok refuses to reset while this is empty, but the code actually sent is the
     * one typed into smsEdit.
     */
    public String smsCode = "";
    public static final CodecFactory companion = new CodecFactory(1, 0);
    /** The companion under the name LoginActivity reads. */
    public static final CodecFactory Companion = companion;

    /** The repository (loadingView) under the name sendSms and resetPassword read. */
    public final AuthRepository getAuthRepository() {
        return (AuthRepository) this.loadingView.getValue();
    }

    /** The sent code's biz_id, which btn_ok checks as smsCode, under the name sendSms and resetPassword use. */
    public final String getCurrentSms() {
        return this.smsCode;
    }

    public final void setCurrentSms(String currentSms) {
        this.smsCode = currentSms;
    }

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
        com.gyf.immersionbar.ImmersionBar.setTitleBar(this, titleBar);
        View magicTabView = this.findViewById(R.id.magic_tab_view);
        Checks.checkNotNull(magicTabView);
        this.magicIndicator = (MagicIndicator) magicTabView;
        String findPwd = this.getString(R.string.find_pwd_title);
        Checks.checkNotNullValue(findPwd, "getString(R.string.find_pwd_title)");
        // A single tab title.
        List<String> titles = CoroutineUtil.listOfOne(findPwd);
        this.tabTitles = titles;

        MagicNavigator magicNavigator = new MagicNavigator(this);
        magicNavigator.setAdapter(new TabPageAdapter(8, this));
        MagicIndicator indicator = this.magicIndicator;
        if (indicator != null) {
            indicator.setNavigator(magicNavigator);
            // These three buttons are the only clicks onClick acts on.
            this.setOnClickListeners(this, Arrays.copyOf(new int[]{R.id.btn_ok, R.id.btn_code, R.id.btn_go_login}, 3));
        } else {
            Checks.throwUninitialized("magicTab");
            throw null;
        }
    }

    @Override
    public void onClick(View v) {
        Checks.checkNotNullParameter(v, "v");
        // The keyboard is hidden on every click. Failed checks below reopen it on the field that
        // needs fixing.
        this.hideKeyboard(this.getCurrentFocus());
        boolean isOk = false;
        EditText edit;
        int id = v.getId();
        if (id == R.id.btn_code) {
            edit = this.getPhoneEdit();
            Checks.checkNotNull(edit);
            Editable phoneText = edit.getText();
            Checks.checkNotNullValue(phoneText, "txtPhone!!.text");
            CharSequence phoneValue = TextUtil.trim(phoneText);
            // The trimmed phone must be exactly 11 characters. Empty text gets the same tip. Only
            // the length is checked, not whether the characters are digits.
            if (TextUtils.isEmpty(phoneValue) || phoneValue.length() != 11) {
                ToastUtils.show(R.string.login_txt_verify_phone_tip);
                edit = this.getPhoneEdit();
                Checks.checkNotNull(edit);
                edit.requestFocus();
                isOk = false;
            } else {
                isOk = true;
            }

            // On failure nothing is disabled and no request is made.
            if (!isOk) {
                return;
            }

            TextView codeButton = this.getCodeButton();
            if (codeButton != null) {
                // Disabled before sending so repeated taps cannot start a second request.
                codeButton.setEnabled(false);
            }

            edit = this.getPhoneEdit();
            Checks.checkNotNull(edit);
            Editable numberText = edit.getText();
            Checks.checkNotNullValue(numberText, "txtPhone!!.text");
            // Re-read and trimmed, so the value sent equals the one just validated.
            String phone = TextUtil.trim(numberText).toString();
            LazyValue countdownInstance = SharedState.instanceLazy;
            CodecFactory.getInstance().saveUser(null);
            this.showDelayedLoading("");
            // lifecycleScope cancels the coroutine when the activity is destroyed.
            CoroutineUtil.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new SendSmsCoroutine(this, phone, null), 3);
            return;
        } else if (id == R.id.btn_go_login) {
            this.finish();
            return;
        } else if (id != R.id.btn_ok) {
            return;
        }

        // Checks run in order: phone, SMS field, password, confirmation, match, then the smsCode
        // field. The first failure shows its tip, focuses that field and stops. Here the phone
        // only has to be non-empty; the 11-character rule applies to btn_code alone.
        LazyValue smsLazy = this.smsEdit;
        edit = this.getPhoneEdit();
        Checks.checkNotNull(edit);
        Editable phoneText = edit.getText();
        Checks.checkNotNullValue(phoneText, "txtPhone!!.text");
        CharSequence phoneValue = TextUtil.trim(phoneText);
        if (TextUtils.isEmpty(phoneValue)) {
            ToastUtils.show(R.string.login_txt_input_phone_tip);
            edit = this.getPhoneEdit();
            Checks.checkNotNull(edit);
            edit.requestFocus();
            this.showKeyboard(this.getPhoneEdit());
            isOk = false;
        } else {
            edit = (EditText) smsLazy.getValue();
            Checks.checkNotNull(edit);
            Editable smsText = edit.getText();
            Checks.checkNotNullValue(smsText, "txtSMS!!.text");
            if (TextUtils.isEmpty(TextUtil.trim(smsText))) {
                ToastUtils.show(R.string.login_txt_input_sms_code_tip);
                edit = (EditText) smsLazy.getValue();
                Checks.checkNotNull(edit);
                edit.requestFocus();
                this.showKeyboard((EditText) smsLazy.getValue());
                isOk = false;
            } else {
                edit = this.getPwdEdit();
                Checks.checkNotNull(edit);
                Editable pwdText = edit.getText();
                Checks.checkNotNullValue(pwdText, "txtPwd!!.text");
                if (TextUtils.isEmpty(TextUtil.trim(pwdText))) {
                    ToastUtils.show(R.string.rest_pwd_check_text_input_tip);
                    edit = this.getPwdEdit();
                    Checks.checkNotNull(edit);
                    edit.requestFocus();
                    this.showKeyboard(this.getPwdEdit());
                    isOk = false;
                } else {
                    edit = this.getPwdConfirmEdit();
                    Checks.checkNotNull(edit);
                    Editable confirmText = edit.getText();
                    Checks.checkNotNullValue(confirmText, "txtPwd2!!.text");
                    if (TextUtils.isEmpty(TextUtil.trim(confirmText))) {
                        ToastUtils.show(R.string.rest_pwd_check_confirm_text_input_tip);
                        edit = this.getPwdConfirmEdit();
                        Checks.checkNotNull(edit);
                        edit.requestFocus();
                        this.showKeyboard(this.getPwdConfirmEdit());
                        isOk = false;
                    } else {
                        edit = this.getPwdEdit();
                        Checks.checkNotNull(edit);
                        Editable firstPwdText = edit.getText();
                        Checks.checkNotNullValue(firstPwdText, "txtPwd!!.text");
                        CharSequence firstPwd = TextUtil.trim(firstPwdText);
                        edit = this.getPwdConfirmEdit();
                        Checks.checkNotNull(edit);
                        Editable secondPwdText = edit.getText();
                        Checks.checkNotNullValue(secondPwdText, "txtPwd2!!.text");
                        // Compared after trimming, so "abc " and "abc" count as equal.
                        if (!Checks.areEqual(firstPwd, TextUtil.trim(secondPwdText))) {
                            ToastUtils.show(R.string.rest_pwd_check_two_pwd_tip);
                            edit = this.getPwdConfirmEdit();
                            Checks.checkNotNull(edit);
                            edit.requestFocus();
                            this.showKeyboard(this.getPwdConfirmEdit());
                            isOk = false;
                        } else if (this.smsCode.length() == 0) {
                            ToastUtils.show(R.string.sms_code_is_empty_tip);
                            isOk = false;
                        } else {
                            isOk = true;
                        }
                    }
                }
            }
        }

        // Phone, code and password are re-read and trimmed, so spaces at the ends are never sent.
        // The confirmation field is not sent.
        if (isOk) {
            edit = this.getPhoneEdit();
            Checks.checkNotNull(edit);
            Editable phoneInput = edit.getText();
            Checks.checkNotNullValue(phoneInput, "txtPhone!!.text");
            String phone = TextUtil.trim(phoneInput).toString();
            edit = (EditText) smsLazy.getValue();
            Checks.checkNotNull(edit);
            Editable smsInput = edit.getText();
            Checks.checkNotNullValue(smsInput, "txtSMS!!.text");
            String smsCode = TextUtil.trim(smsInput).toString();
            edit = this.getPwdEdit();
            Checks.checkNotNull(edit);
            Editable pwdInput = edit.getText();
            Checks.checkNotNullValue(pwdInput, "txtPwd!!.text");
            String pwd = TextUtil.trim(pwdInput).toString();
            this.showDelayedLoading("");
            // Runs in lifecycleScope, so it stops if the screen is destroyed mid-request.
            CoroutineUtil.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new ResetPasswordCoroutine(this, phone, smsCode, pwd, null), 3);
        }
    }
}
