/*
 * Phone-number registration screen with a single-tab indicator, phone, SMS code and password
 * fields, a send-code button and an agreement toggle whose label carries two clickable links.
 * Clicks on the four buttons registered in initView all arrive in onClick. It validates input on
 * the UI thread, then passes the trimmed values to SendCodeTask or RegisterWithCodeTask, launched
 * in the activity's lifecycleScope so they are cancelled when it is destroyed. View fields are
 * lazies resolved on first use, so they must not be read before the layout is set. Registration
 * also needs smsBizId to be non-empty.
 */
package com.dalmenex.virtual.ui.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.base.BaseActivity;
import app.cast.list.CodecFactory;
import app.edit.dialogs.TabPageAdapter;
import app.ui.common.ItemFactory;

import app.bundle.RegisterLinkSpan;
import app.bundle.RegisterViewProvider;
import app.bundle.RegisterWithCodeTask;
import account.SendCodeTask;

import util.AppUtils;
import com.dalmenex.virtual.R;

import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import net.lucode.hackware.magicindicator.MagicIndicator;

import kotlin.LazyKt;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import toast.ToastUtils;

import kotlin.collections.CollectionsKt;

import auth.AuthRepository;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class RegisterActivity extends BaseActivity {

    public static final CodecFactory companion = new CodecFactory(3, 0);
    public MagicIndicator magicTab;
    public List tabTitles;
    /**
     * Each view lazy gets this activity and an index for RegisterViewProvider, and looks its view
     * up only on the first getValue. Callers that null-check the result tolerate a layout without
     * that view.
     */
    public final Lazy titleBar = LazyKt.lazy(new RegisterViewProvider(this, 2));
    public final Lazy txtPhone = LazyKt.lazy(new RegisterViewProvider(this, 5));
    public final Lazy txtSMS = LazyKt.lazy(new RegisterViewProvider(this, 7));
    public final Lazy btnCode = LazyKt.lazy(new RegisterViewProvider(this, 0));
    public final Lazy txtPwd = LazyKt.lazy(new RegisterViewProvider(this, 6));
    public final Lazy btnProtocol = LazyKt.lazy(new RegisterViewProvider(this, 1));
    public final Lazy txtProtocol = LazyKt.lazy(new RegisterViewProvider(this, 3));
    /**
     * Built from ItemFactory.REGISTER_AUTH_REPOSITORY only on first getValue; nothing in this
     * class reads it.
     */
    public final Lazy<AuthRepository> authRepositoryLazy = LazyKt.lazy(ItemFactory.REGISTER_AUTH_REPOSITORY);
    /**
     * Starts empty and is public. The btn_register branch stops with sms_code_is_empty_tip while
     * it is empty, and no method in this class assigns it, so it must be set from outside before
     * registration can go ahead.
     */
    public String smsBizId = "";

    @Override
    public void onClick(View view) {
        // Runs for every click, before the branch is chosen, so the keyboard is closed even for
        // ids that fall to default.
        hideKeyboard(getCurrentFocus());
        int id = view.getId();
        Lazy protocolLazy = this.btnProtocol;
        Lazy pwdLazy = this.txtPwd;
        Lazy smsLazy = this.txtSMS;
        switch (id) {
            case R.id.btn_code:
                EditText phoneInput = getTxtPhone();
                Editable phoneEditable = phoneInput.getText();
                CharSequence phoneText = StringsKt.trim(phoneEditable);
                boolean isPhoneValid = true;
                // The trimmed phone must be exactly 11 characters, and only its length is checked,
                // not its content. For example "138 0000" trims to 8 characters and is rejected,
                // while any 11-character string passes.
                if (phoneText.length() == 0 || phoneText.length() != 11) {
                    ToastUtils.show(R.string.login_txt_verify_phone_tip);
                    View phoneView = getTxtPhone();
                    phoneView.requestFocus();
                    isPhoneValid = false;
                }
                if (isPhoneValid) {
                    // The button is disabled before the request starts, so a second tap cannot
                    // launch another send; nothing in this method enables it again.
                    TextView codeButton = getBtnCode();
                    if (codeButton != null) {
                        codeButton.setEnabled(false);
                    }
                    EditText codePhoneInput = getTxtPhone();
                    Editable codePhoneEditable = codePhoneInput.getText();
                    String phone = StringsKt.trim(codePhoneEditable).toString();
                    CodecFactory.getInstance().saveUser(null);
                    showDelayedLoading("");
                    // SendCodeTask receives this activity and the trimmed phone, the same value
                    // that passed the length check.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendCodeTask(this, phone));
                    return;
                }
                return;
            case R.id.btn_go_login:
                finish();
                return;
            case R.id.btn_protocol:
                // Flips the toggle's activated state, which the register branch later reads as the
                // agreement check; if the view is missing, the click does nothing.
                View protocolButton = (View) protocolLazy.getValue();
                if (protocolButton == null) {
                    return;
                }
                View protocolState = (View) protocolLazy.getValue();
                protocolButton.setActivated(!protocolState.isActivated());
                return;
            case R.id.btn_register:
                EditText registerPhoneInput = getTxtPhone();
                Editable registerPhoneEditable = registerPhoneInput.getText();
                boolean isPhoneEmpty = StringsKt.trim(registerPhoneEditable).length() == 0;
                // Checks run in a fixed order: phone, SMS code, password, smsBizId, then
                // agreement. The first failure shows its toast and stops. Empty-field failures
                // also focus that field and open the keyboard.
                boolean isReady = false;
                if (isPhoneEmpty) {
                    ToastUtils.show(R.string.login_txt_input_phone_tip);
                    View phoneFocus = getTxtPhone();
                    phoneFocus.requestFocus();
                    showKeyboard(getTxtPhone());
                } else {
                    EditText smsInput = (EditText) smsLazy.getValue();
                    Editable smsEditable = smsInput.getText();
                    if (StringsKt.trim(smsEditable).length() == 0) {
                        ToastUtils.show(R.string.login_txt_input_sms_code_tip);
                        View smsFocus = (View) smsLazy.getValue();
                        smsFocus.requestFocus();
                        showKeyboard((EditText) smsLazy.getValue());
                    } else {
                        EditText pwdInput = (EditText) pwdLazy.getValue();
                        Editable pwdEditable = pwdInput.getText();
                        if (StringsKt.trim(pwdEditable).length() == 0) {
                            ToastUtils.show(R.string.login_txt_input_pwd_tip);
                            View pwdFocus = (View) pwdLazy.getValue();
                            pwdFocus.requestFocus();
                            showKeyboard((EditText) pwdLazy.getValue());
                        } else if (this.smsBizId.length() == 0) {
                            ToastUtils.show(R.string.sms_code_is_empty_tip);
                        } else {
                            View protocolCheck = (View) protocolLazy.getValue();
                            if (!protocolCheck.isActivated()) {
                                ToastUtils.show(R.string.login_checkbox_tip);
                            } else {
                                isReady = true;
                            }
                        }
                    }
                }
                // The fields are read and trimmed again here, so the values sent are the ones that
                // passed the checks. The password is trimmed too, so "  abc1 " is sent as "abc1".
                if (isReady) {
                    EditText finalPhoneInput = getTxtPhone();
                    Editable finalPhoneEditable = finalPhoneInput.getText();
                    String registerPhone = StringsKt.trim(finalPhoneEditable).toString();
                    EditText finalSmsInput = (EditText) smsLazy.getValue();
                    Editable finalSmsEditable = finalSmsInput.getText();
                    String smsCode = StringsKt.trim(finalSmsEditable).toString();
                    EditText finalPwdInput = (EditText) pwdLazy.getValue();
                    Editable finalPwdEditable = finalPwdInput.getText();
                    String password = StringsKt.trim(finalPwdEditable).toString();
                    showDelayedLoading("");
                    // RegisterWithCodeTask takes the phone, SMS code and password in that order.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterWithCodeTask(this, registerPhone, smsCode, password));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then this activity is passed to AppUtils.removeCallbacks.
        AppUtils.removeCallbacks(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public final void initData() {
        String tipText = getString(R.string.login_protocol_privacy_tip);
        String protocolText = getString(R.string.login_protocol_text);
        String privacyText = getString(R.string.login_privacy_text);
        int linkColor = Color.parseColor("#FF32AFFD");
        SpannableString spannableString = new SpannableString(tipText);
        // The search is case-sensitive and finds only the first occurrence, so the tip string must
        // contain both link texts verbatim. On a miss, indexOf gives -1 and setSpan rejects the
        // negative start. For example, if the protocol text starts at 7 and is 6 characters long,
        // the span covers 7 to 13.
        int protocolStart = StringsKt.indexOf(tipText, protocolText, 0, false);
        // SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge does not
        // extend the link.
        spannableString.setSpan(new RegisterLinkSpan(this, protocolText, linkColor, 1), protocolStart, protocolStart + protocolText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStart = StringsKt.indexOf(tipText, privacyText, 0, false);
        // Same colour and flags as the protocol span, but with its own text and the value 0
        // instead of 1.
        spannableString.setSpan(new RegisterLinkSpan(this, privacyText, linkColor, 0), privacyStart, privacyStart + privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Lazy protocolTextLazy = this.txtProtocol;
        TextView textView = (TextView) protocolTextLazy.getValue();
        if (textView != null) {
            // LinkMovementMethod routes taps on the label to the clickable spans; without it the
            // links would be drawn but would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TextView spannedView = (TextView) protocolTextLazy.getValue();
        if (spannedView != null) {
            spannedView.setText(spannableString);
        }
        TextView highlightView = (TextView) protocolTextLazy.getValue();
        if (highlightView != null) {
            // A transparent highlight colour: tapping a link leaves no highlight.
            highlightView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final void initView() {
        // ImmersionBar.setTitleBar offsets the title bar so that it sits below the status bar.
        com.gyf.immersionbar.ImmersionBar.setTitleBar(this, (View) this.titleBar.getValue());
        View tabView = findViewById(R.id.magic_tab_view);
        this.magicTab = (MagicIndicator) tabView;
        String tabTitle = getString(R.string.login_btn_register);
        // A one-item list, assigned before the navigator and its adapter are created.
        this.tabTitles = CollectionsKt.listOf(tabTitle);
        CommonNavigator magicNavigator = new CommonNavigator(this);
        magicNavigator.setAdapter(new TabPageAdapter(10, this));
        MagicIndicator magicIndicator = this.magicTab;
        magicIndicator.setNavigator(magicNavigator);
        // These four ids route to onClick; any other id that reaches it hits the default branch
        // and is ignored.
        setOnClickListeners(this, Arrays.copyOf(new int[]{R.id.btn_register, R.id.btn_code, R.id.btn_go_login, R.id.btn_protocol}, 4));
    }

    public final TextView getBtnCode() {
        return (TextView) this.btnCode.getValue();
    }

    public final EditText getTxtPhone() {
        return (EditText) this.txtPhone.getValue();
    }

    /** The code button under the name the SMS helpers use (SendCodeTask, DispatchLambda, RegisterViewProvider). */
    public final TextView getCodeButton() {
        return getBtnCode();
    }
}
