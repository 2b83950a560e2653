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

import com.bumptech.glide.e_2;
import com.dalmenex.virtual.R;

import app.base.BaseActivity;

import app.flow.countdown.SharedState;

import app.edit.dialogs.TabPageAdapter;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;

import kotlin.text.StringsKt;

import navigator.MagicNavigator;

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

/**
 * Login screen with two modes, SMS code and account/password. The mode is read from whether the
 * SMS layout is visible when login is tapped.
 */
public final class LoginActivity extends BaseActivity {
    public static final CodecFactory Companion = new CodecFactory(2, 0);
    public final Lazy accountEdit;
    public final Lazy agreementText;
    public List<String> tabTitles;

    public MagicIndicator magicIndicator;

    public final Lazy protocolCheck;
    public final Lazy pwdEdit;
    public final Lazy sendCodeButton;
    public String smsCode;
    public final Lazy smsEdit;
    public final Lazy smsLoginLayout;
    public final Lazy statusBarView = LazyKt.lazy(new LoginViewProvider(this, 4));
    public final Lazy headerView = LazyKt.lazy(new LoginViewProvider(this, 0));

    public final Lazy phoneEdit;

    public final Lazy<AuthRepository> viewModel;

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
        this.viewModel = LazyKt.lazy(ItemFactory.LOGIN_AUTH_REPOSITORY);
        // Starts empty, so SMS login is refused until something stores a code here.
        this.smsCode = "";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public final void initData() {
        String str = getString(R.string.login_protocol_privacy_tip);
        String str2 = getString(R.string.login_protocol_text);
        String str3 = getString(R.string.login_privacy_text);
        // One ARGB colour shared by both link spans.
        int color = Color.parseColor("#FF32AFFD");
        // Turn the protocol and privacy parts of the tip into clickable links
        SpannableString spannable = new SpannableString(str);
        // The span starts where the protocol text sits inside the tip and ends start plus its
        // length, so 6 characters found at index 10 span 10 to 16.
        int start = StringsKt.indexOf(str, str2, 0, false);
        int end = str2.length() + start;
        // The last argument tells the two links apart: 1 for the protocol text, 0 for the privacy
        // text.
        spannable.setSpan(new LoginLinkSpan(this, str2, color, 1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start2 = StringsKt.indexOf(str, str3, 0, false);
        int end2 = str3.length() + start2;
        spannable.setSpan(new LoginLinkSpan(this, str3, color, 0), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without a LinkMovementMethod the TextView passes no taps to the spans.
        TextView view = (TextView) this.agreementText.getValue();
        if (view != null) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView agreementText2 = (TextView) this.agreementText.getValue();
        if (agreementText2 != null) {
            agreementText2.setText(spannable);
        }


        // A transparent highlight keeps a tapped link from flashing a background colour.
        TextView v = (TextView) this.agreementText.getValue();
        if (v != null) {
            v.setHighlightColor(0);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        e_2.B(this);
    }

    @Override
    public final void initView() {
        com.gyf.immersionbar.ImmersionBar.setTitleBar(this, (View) this.statusBarView.getValue());

        View findViewById = findViewById(R.id.magic_tab_view);
        this.magicIndicator = (MagicIndicator) findViewById;

        // Index 0 is the phone/SMS tab title and index 1 the account tab title.
        String[] strArr = new String[2];
        String string = getString(R.string.login_tab_phone_sms);
        strArr[0] = string;
        String string2 = getString(R.string.login_tab_account);
        strArr[1] = string2;
        this.tabTitles = ArraysKt.asList(strArr);


        MagicNavigator navigator = new MagicNavigator(this);
        navigator.setAdapter(new TabPageAdapter(9, this));
        MagicIndicator magicIndicator = this.magicIndicator;

        magicIndicator.setNavigator(navigator);

        // All six buttons route to onClick, which switches on the view id.
        setOnClickListeners(this, Arrays.copyOf(new int[]{R.id.btn_login, R.id.btn_wechat, R.id.btn_code, R.id.btn_register, R.id.btn_forget_pwd, R.id.btn_protocol}, 6));
    }

    @Override
    public final void onClick(View v) {
        // Every click first hides the keyboard of the focused view.
        hideKeyboard(getCurrentFocus());
        int id = v.getId();
        boolean z = false;
        boolean z22 = true;

        Lazy protocolCheck = this.protocolCheck;
        switch (id) {
            case R.id.btn_code:

                EditText text2 = getPhoneEditText();
                Editable editable = text2.getText();
                // The input is trimmed, so surrounding spaces do not count toward the length.
                CharSequence trim = StringsKt.trim(editable);
                boolean z3 = trim.length() == 0;
                // A phone number must have exactly 11 characters
                if (z3 || trim.length() != 11) {
                ToastUtils.show(R.string.login_txt_verify_phone_tip);

                View txt = getPhoneEditText();
                txt.requestFocus();

                showKeyboard(getPhoneEditText());
                z22 = false;
                }
                // The button is disabled before the request, so further taps are ignored. Nothing
                // in this method enables it again.
                if (z22) {
                    TextView code = getSendCodeButton();
                    if (code != null) {
                        code.setEnabled(false);
                    }

                    EditText txt = getPhoneEditText();
                    Editable txt_bg = txt.getText();
                    String phoneNumber = StringsKt.trim(txt_bg).toString();

                    Lazy countdownLazy = SharedState.instanceLazy;
                    CodecFactory.getInstance().saveUser(null);
                    showDelayedLoading("");

                    // The trimmed number is the one validated above.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendSmsCodeTask(this, phoneNumber));
                }
                return;

            case R.id.btn_forget_pwd:
                ForgetPwdActivity.Companion.start(this);
                return;

            case R.id.btn_login:
                ViewGroup btn = (ViewGroup) this.smsLoginLayout.getValue();
                // 0 is View.VISIBLE, so a visible SMS layout means SMS login. Otherwise the
                // account branch below runs.
                if (btn.getVisibility() == 0) {
                    EditText phone_btn = getPhoneEditText();
                    Editable sms_prize = phone_btn.getText();
                    boolean z5 = StringsKt.trim(sms_prize).length() == 0;
                    Lazy lazy = this.smsEdit;
                    // Checks run in order and stop at the first failure: phone, typed code, stored
                    // smsCode, then the agreement box. Only one toast shows. Only emptiness is
                    // checked for the phone here.
                    if (z5) {
                        ToastUtils.show(R.string.login_txt_input_phone_tip);
                        View sms_email = getPhoneEditText();
                        sms_email.requestFocus();
                        showKeyboard(getPhoneEditText());
                    } else {
                        EditText sms = (EditText) lazy.getValue();
                        Editable sms_1 = sms.getText();
                        if (StringsKt.trim(sms_1).length() == 0) {
                            ToastUtils.show(R.string.login_txt_input_sms_code_tip);
                            EditText sms2 = (EditText) lazy.getValue();
                            sms2.requestFocus();
                            showKeyboard((EditText) lazy.getValue());
                        } else if (this.smsCode.length() == 0) {
                            ToastUtils.show(R.string.sms_code_is_empty_tip);
                        } else {
                            // Agreement is held as the checkbox view's activated flag, not a
                            // checked state.
                            View setLoginAvatar = (View) protocolCheck.getValue();
                            if (!setLoginAvatar.isActivated()) {
                                ToastUtils.show(R.string.login_checkbox_tip);
                            } else {
                                z = true;
                            }
                        }
                    }
                    if (z) {
                        EditText txt2 = getPhoneEditText();
                        Editable activate = txt2.getText();
                        String requestLogin = StringsKt.trim(activate).toString();
                        EditText txt3 = (EditText) lazy.getValue();
                        Editable logoutSuccess = txt3.getText();
                        String setLoginAvatar2 = StringsKt.trim(logoutSuccess).toString();

                        Lazy viewModel = SharedState.instanceLazy;
                        CodecFactory.getInstance().saveUser(null);
                        showDelayedLoading("");

                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginWithCodeTask(this, requestLogin, setLoginAvatar2));
                        return;
                    }
                    return;
                }
                // Account mode checks the account, then the password, then the agreement. An empty
                // field gets focus and the keyboard.
                Lazy lazy2 = this.accountEdit;
                EditText txt4 = (EditText) lazy2.getValue();
                Editable first_login = txt4.getText();
                boolean z6 = StringsKt.trim(first_login).length() == 0;
                Lazy lazy3 = this.pwdEdit;
                if (z6) {
                    ToastUtils.show(R.string.login_txt_input_account_tip);
                    EditText edit = (EditText) lazy2.getValue();
                    edit.requestFocus();
                    showKeyboard((EditText) lazy2.getValue());
                } else {
                    EditText btn2 = (EditText) lazy3.getValue();
                    Editable login_bg = btn2.getText();
                    if (StringsKt.trim(login_bg).length() == 0) {

                        ToastUtils.show(R.string.login_txt_input_pwd_tip);
                        EditText pwd = (EditText) lazy3.getValue();
                        pwd.requestFocus();
                        showKeyboard((EditText) lazy3.getValue());

                    } else {
                        View text3 = (View) protocolCheck.getValue();
                        if (!text3.isActivated()) {
                            ToastUtils.show(R.string.login_checkbox_tip);
                        } else {
                            z = true;
                        }
                    }
                }
                // Only the trimmed values are sent.
                if (z) {
                    EditText edit = (EditText) lazy2.getValue();
                    Editable loginSmsCount = edit.getText();
                    String account = StringsKt.trim(loginSmsCount).toString();
                    EditText EditText = (EditText) lazy3.getValue();
                    Editable checkedAndSaveLatestAvatar2 = EditText.getText();
                    String obj_psd = StringsKt.trim(checkedAndSaveLatestAvatar2).toString();

                    Lazy infomationCardialoall = SharedState.instanceLazy;
                    CodecFactory.getInstance().saveUser(null);
                    showDelayedLoading("");

                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginTask(this, account, obj_psd));
                }
                return;
            case R.id.btn_protocol:

                View activateTarget = (View) protocolCheck.getValue();
                if (activateTarget == null) {
                    return;
                }

                View checkbox = (View) protocolCheck.getValue();
                // Flips the activated flag that both login paths require before sending a request.
                activateTarget.setActivated(!checkbox.isActivated());

                return;
            case R.id.btn_register:
                RegisterActivity.companion.start(this);
                return;
            default:
                return;
        }
    }

    public final TextView getSendCodeButton() { return (TextView) this.sendCodeButton.getValue(); }
    public final EditText getPhoneEditText() { return (EditText) this.phoneEdit.getValue(); }
}
