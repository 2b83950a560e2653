/*
 * Runs the login screen with two modes, phone plus SMS code and account plus password, shown as
 * two tabs through a MagicIndicator navigator. Views are resolved lazily through LoginViewProvider
 * lazies held in fields, and onClick handles every registered button. Each request path checks its
 * inputs in a fixed order, showing a toast and focusing the first bad field. It then calls
 * saveUser(null), shows a delayed loading indicator and launches a coroutine task in the lifecycle
 * scope. The protocol view's activated state is flipped by btn_protocol and read by both login
 * branches, and smsBizId must be non-empty before SMS login goes ahead.
 */
package com.dalmenex.virtual.ui.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import util.AppUtils;
import com.dalmenex.virtual.R;

import app.base.BaseActivity;

import app.edit.dialogs.TabPageAdapter;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;

import kotlin.text.StringsKt;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

import kotlinx.coroutines.BuildersKt;

import toast.ToastUtils;

import app.cast.list.CodecFactory;

import app.ui.common.ItemFactory;

import app.bundle.LoginViewProvider;
import app.bundle.LoginLinkSpan;
import app.bundle.LoginTask;
import app.bundle.LoginWithCodeTask;
import app.bundle.SendSmsCodeTask;

import auth.AuthRepository;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class LoginActivity extends BaseActivity {
    public static final CodecFactory companion = new CodecFactory(2, 0);
    public final Lazy accountEdit;
    public final Lazy agreementText;
    /**
     * Filled in initView with two titles: index 0 is the phone SMS tab and index 1 is the account
     * tab.
     */
    public List<String> tabTitles;

    public MagicIndicator magicIndicator;

    public final Lazy protocolCheck;
    public final Lazy pwdEdit;
    public final Lazy sendCodeButton;
    /**
     * Starts as the empty string, and the SMS branch of btn_login refuses to log in with a toast
     * while it is still empty.
     */
    public String smsBizId;
    public final Lazy smsEdit;
    public final Lazy smsLoginLayout;
    public final Lazy titleBarView = LazyKt.lazy(new LoginViewProvider(this, 4));
    public final Lazy accountLoginLayout = LazyKt.lazy(new LoginViewProvider(this, 0));

    public final Lazy phoneEdit;

    public final Lazy<AuthRepository> authRepositoryLazy;

    public LoginActivity() {
        this.smsLoginLayout = LazyKt.lazy(new LoginViewProvider(this, 6));
        this.phoneEdit = LazyKt.lazy(new LoginViewProvider(this, 9));
        this.smsEdit = LazyKt.lazy(new LoginViewProvider(this, 11));
        this.sendCodeButton = LazyKt.lazy(new LoginViewProvider(this, 1));
        this.accountEdit = LazyKt.lazy(new LoginViewProvider(this, 8));
        this.pwdEdit = LazyKt.lazy(new LoginViewProvider(this, 10));
        this.protocolCheck = LazyKt.lazy(new LoginViewProvider(this, 3));
        this.agreementText = LazyKt.lazy(new LoginViewProvider(this, 5));
        LazyKt.lazy(new LoginViewProvider(this, 2));
        this.authRepositoryLazy = LazyKt.lazy(ItemFactory.LOGIN_AUTH_REPOSITORY);
        this.smsBizId = "";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public final void initData() {
        // Builds the agreement tip so that the protocol and privacy substrings become
        // LoginLinkSpan links in the same color; the two spans differ only in their text and their
        // last argument, 1 or 0.
        String tipText = getString(R.string.login_protocol_privacy_tip);
        String protocolText = getString(R.string.login_protocol_text);
        String privacyText = getString(R.string.login_privacy_text);
        int color = Color.parseColor("#FF32AFFD");
        // Turn the protocol and privacy parts of the tip into clickable links
        SpannableString spannable = new SpannableString(tipText);
        // The tip string must contain the protocol text exactly, since the search is
        // case-sensitive; otherwise indexOf returns -1 and setSpan rejects the negative start.
        int start = StringsKt.indexOf(tipText, protocolText, 0, false);
        // End is exclusive: if the protocol text has 4 characters and starts at index 7, the span
        // covers indices 7 to 10 and end is 11.
        int end = protocolText.length() + start;
        spannable.setSpan(new LoginLinkSpan(this, protocolText, color, 1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start2 = StringsKt.indexOf(tipText, privacyText, 0, false);
        int end2 = privacyText.length() + start2;
        spannable.setSpan(new LoginLinkSpan(this, privacyText, color, 0), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView view = (TextView) this.agreementText.getValue();
        if (view != null) {
            // Without LinkMovementMethod, taps on the text are not delivered to the clickable
            // spans inside it.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView spannedView = (TextView) this.agreementText.getValue();
        if (spannedView != null) {
            spannedView.setText(spannable);
        }


        TextView highlightView = (TextView) this.agreementText.getValue();
        if (highlightView != null) {
            // A transparent highlight stops the TextView from painting a colored block over a link
            // while it is being tapped.
            highlightView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.removeCallbacks(this);
    }

    @Override
    public final void initView() {
        // The ImmersionBar library adjusts the title bar view so that it sits clear of the status
        // bar.
        com.gyf.immersionbar.ImmersionBar.setTitleBar(this, (View) this.titleBarView.getValue());

        View tabView = findViewById(R.id.magic_tab_view);
        // The layout must contain magic_tab_view; if findViewById returns null, setNavigator below
        // throws a NullPointerException.
        this.magicIndicator = (MagicIndicator) tabView;

        String[] tabTitleArray = new String[2];
        String phoneTabTitle = getString(R.string.login_tab_phone_sms);
        tabTitleArray[0] = phoneTabTitle;
        String accountTabTitle = getString(R.string.login_tab_account);
        tabTitleArray[1] = accountTabTitle;
        this.tabTitles = ArraysKt.asList(tabTitleArray);


        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new TabPageAdapter(9, this));
        MagicIndicator magicIndicator = this.magicIndicator;

        magicIndicator.setNavigator(navigator);

        // All six buttons share this activity as their listener, so every tap arrives in onClick,
        // and ids outside the switch fall through to default.
        setOnClickListeners(this, Arrays.copyOf(new int[]{R.id.btn_login, R.id.btn_wechat, R.id.btn_code, R.id.btn_register, R.id.btn_forget_pwd, R.id.btn_protocol}, 6));
    }

    @Override
    public final void onClick(View v) {
        // The keyboard is hidden before any branch runs. Branches that find bad input open it
        // again on the field that needs fixing.
        hideKeyboard(getCurrentFocus());
        int id = v.getId();
        // isReady stays false unless every check in the chosen login branch passes, and
        // isPhoneValid is used only by btn_code.
        boolean isReady = false;
        boolean isPhoneValid = true;

        Lazy protocolCheck = this.protocolCheck;
        switch (id) {
            case R.id.btn_code:

                EditText phoneInput = getPhoneEditText();
                Editable phoneEditable = phoneInput.getText();
                CharSequence phoneText = StringsKt.trim(phoneEditable);
                boolean isPhoneEmpty = phoneText.length() == 0;
                // A phone number must have exactly 11 characters
                if (isPhoneEmpty || phoneText.length() != 11) {
                ToastUtils.show(R.string.login_txt_verify_phone_tip);

                View phoneView = getPhoneEditText();
                phoneView.requestFocus();

                showKeyboard(getPhoneEditText());
                isPhoneValid = false;
                }
                if (isPhoneValid) {
                    TextView codeButton = getSendCodeButton();
                    if (codeButton != null) {
                        // The send-code button is disabled here before the task starts, and it is
                        // null-checked, unlike the phone field.
                        codeButton.setEnabled(false);
                    }

                    EditText codePhoneInput = getPhoneEditText();
                    Editable codePhoneEditable = codePhoneInput.getText();
                    String phoneNumber = StringsKt.trim(codePhoneEditable).toString();

                    // All three request paths use the same sequence: saveUser(null), then the
                    // delayed loading indicator, then the coroutine launch.
                    CodecFactory.getInstance().saveUser(null);
                    showDelayedLoading("");

                    // Launching in the lifecycle scope ties the task to this activity, so it is
                    // cancelled when the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendSmsCodeTask(this, phoneNumber));
                }
                return;

            case R.id.btn_forget_pwd:
                ForgetPwdActivity.companion.start(this);
                return;

            case R.id.btn_login:
                ViewGroup smsLayout = (ViewGroup) this.smsLoginLayout.getValue();
                // A visible SMS layout means SMS login. Otherwise the
                // account branch below runs.
                if (smsLayout.getVisibility() == View.VISIBLE) {
                    EditText smsPhoneInput = getPhoneEditText();
                    Editable smsPhoneEditable = smsPhoneInput.getText();
                    boolean isSmsPhoneEmpty = StringsKt.trim(smsPhoneEditable).length() == 0;
                    Lazy smsLazy = this.smsEdit;
                    // Checks run in order: phone empty, SMS code empty, smsBizId empty, then
                    // protocol not activated. Only the first failure shows a toast.
                    if (isSmsPhoneEmpty) {
                        ToastUtils.show(R.string.login_txt_input_phone_tip);
                        View phoneFocus = getPhoneEditText();
                        phoneFocus.requestFocus();
                        showKeyboard(getPhoneEditText());
                    } else {
                        EditText smsInput = (EditText) smsLazy.getValue();
                        Editable smsEditable = smsInput.getText();
                        if (StringsKt.trim(smsEditable).length() == 0) {
                            ToastUtils.show(R.string.login_txt_input_sms_code_tip);
                            EditText smsFocus = (EditText) smsLazy.getValue();
                            smsFocus.requestFocus();
                            showKeyboard((EditText) smsLazy.getValue());
                        } else if (this.smsBizId.length() == 0) {
                            ToastUtils.show(R.string.sms_code_is_empty_tip);
                        } else {
                            View smsProtocolView = (View) protocolCheck.getValue();
                            // The protocol requirement is read from the view's activated state,
                            // which only btn_protocol toggles in this class.
                            if (!smsProtocolView.isActivated()) {
                                ToastUtils.show(R.string.login_checkbox_tip);
                            } else {
                                isReady = true;
                            }
                        }
                    }
                    if (isReady) {
                        EditText loginPhoneInput = getPhoneEditText();
                        Editable loginPhoneEditable = loginPhoneInput.getText();
                        // SMS login checks only that the phone field is non-empty; the
                        // 11-character rule applies only when a code is requested.
                        String loginPhone = StringsKt.trim(loginPhoneEditable).toString();
                        EditText loginSmsInput = (EditText) smsLazy.getValue();
                        Editable loginSmsEditable = loginSmsInput.getText();
                        String loginSmsCode = StringsKt.trim(loginSmsEditable).toString();

                        CodecFactory.getInstance().saveUser(null);
                        showDelayedLoading("");

                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginWithCodeTask(this, loginPhone, loginSmsCode));
                        return;
                    }
                    return;
                }
                // Checks run in order: account empty, password empty, then protocol not activated.
                // Each failure except the last also focuses the field and opens the keyboard.
                Lazy accountLazy = this.accountEdit;
                EditText accountInput = (EditText) accountLazy.getValue();
                Editable accountEditable = accountInput.getText();
                boolean isAccountEmpty = StringsKt.trim(accountEditable).length() == 0;
                Lazy pwdLazy = this.pwdEdit;
                if (isAccountEmpty) {
                    ToastUtils.show(R.string.login_txt_input_account_tip);
                    EditText accountFocus = (EditText) accountLazy.getValue();
                    accountFocus.requestFocus();
                    showKeyboard((EditText) accountLazy.getValue());
                } else {
                    EditText pwdInput = (EditText) pwdLazy.getValue();
                    Editable pwdEditable = pwdInput.getText();
                    if (StringsKt.trim(pwdEditable).length() == 0) {

                        ToastUtils.show(R.string.login_txt_input_pwd_tip);
                        EditText pwdFocus = (EditText) pwdLazy.getValue();
                        pwdFocus.requestFocus();
                        showKeyboard((EditText) pwdLazy.getValue());

                    } else {
                        View accountProtocolView = (View) protocolCheck.getValue();
                        if (!accountProtocolView.isActivated()) {
                            ToastUtils.show(R.string.login_checkbox_tip);
                        } else {
                            isReady = true;
                        }
                    }
                }
                if (isReady) {
                    EditText finalAccountInput = (EditText) accountLazy.getValue();
                    Editable finalAccountEditable = finalAccountInput.getText();
                    String account = StringsKt.trim(finalAccountEditable).toString();
                    EditText finalPwdInput = (EditText) pwdLazy.getValue();
                    Editable finalPwdEditable = finalPwdInput.getText();
                    // The password is trimmed like the other fields, so leading and trailing
                    // spaces are never sent.
                    String password = StringsKt.trim(finalPwdEditable).toString();

                    CodecFactory.getInstance().saveUser(null);
                    showDelayedLoading("");

                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginTask(this, account, password));
                }
                return;
            case R.id.btn_protocol:

                View protocolButton = (View) protocolCheck.getValue();
                // If the protocol view is absent, the tap does nothing.
                if (protocolButton == null) {
                    return;
                }

                View protocolState = (View) protocolCheck.getValue();
                // Flips the activated state, so each tap alternates between accepted and not
                // accepted for the login checks above.
                protocolButton.setActivated(!protocolState.isActivated());

                return;
            case R.id.btn_register:
                RegisterActivity.companion.start(this);
                return;
            default:
                return;
        }
    }

    /**
     * The send-code button is checked for null by its caller, while callers of getPhoneEditText
     * use the result directly.
     */
    public final TextView getSendCodeButton() { return (TextView) this.sendCodeButton.getValue(); }
    public final EditText getPhoneEditText() { return (EditText) this.phoneEdit.getValue(); }
}
