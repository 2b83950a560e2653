/*
 * A Robolectric base class for end-to-end screen tests. A shared server is started once and its
 * URL is published through the virtual.server system property before each test class runs. The
 * main looper is paused, so nothing posted runs until settle advances it, and every helper that
 * acts on a screen ends by settling. Views are found by id name in the latest showing dialog first
 * and then in the activity, and register chains these helpers into the full sign-up path.
 */
package com.dalmenex.virtual;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cast.list.CodecFactory;
import standin.server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's screen tests: the server stand-in runs in-process (one per test JVM) with the
 * app's server setting pointed at it, every test starts signed out, and the helpers drive screens
 * as a user does: launch, type, click, let time pass, follow the activity the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    /**
     * Static, so later test classes in the same JVM reuse the running server instead of starting
     * another.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            // Port 0 asks for any free port.
            server = StandInServer.start(0);
        }
        // Set for every class, even when the server was already running, so the property always
        // points at it.
        System.setProperty("virtual.server", server.url());
    }

    @Before
    public void signedOut() {
        // Clearing the saved user before each test makes every screen start as for a signed-out
        // user.
        CodecFactory.getInstance().saveUser(null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume until it is visible; the
        // settle after it lets its first requests answer.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(500);
        return activity;
    }

    /** Lets the network and the main looper run for about the given time. */
    protected static void settle(long millis) {
        // Each round sleeps 20 ms of real time for network threads, then advances the paused
        // looper 50 ms. Example: 500 gives 10 rounds; 120 rounds up to 3 rounds, which is 150 ms
        // of looper time.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than swallowed, and the loop carries on.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The activity the app started last, launched as Android would, or fails when none was started. */
    protected static Activity next() throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's record, so each started
        // activity is followed only once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so an id found in both the dialog and the screen
        // behind it resolves to the dialog.
        View v = dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView().findViewById(id);
        v = v != null ? v : activity.getWindow().getDecorView().findViewById(id);
        assertNotNull("no view " + idName, v);
        return v;
    }

    /**
     * Sets the text directly, without key events; the view's input filters still apply.
     */
    protected static void type(Activity activity, String idName, String text) {
        ((TextView) view(activity, idName)).setText(text);
    }

    protected static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        // One second lets a request started by the click come back and its result reach the
        // screen.
        settle(1000);
    }

    protected static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last SMS code the server stand-in sent to the phone, as the phone would show it. */
    protected static String smsCode(String phone) {
        String code = null;
        // Reads the whole server log and keeps the last match, so after a resend the newest code
        // is returned.
        Matcher m = Pattern.compile("SMS to " + phone + ": 验证码 (\\d+)").matcher(String.join("\n", server.log()));
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull("no SMS sent to " + phone, code);
        return code;
    }

    /** Registers a new account through the register screen and returns the main screen it leads to. */
    protected static Activity register(Activity login, String phone, String password) throws Exception {
        click(login, "btn_register");
        Activity register = next();
        type(register, "txt_phone", phone);
        click(register, "btn_code");
        type(register, "txt_sms", smsCode(phone));
        type(register, "txt_pwd", password);
        // The check view is activated directly rather than clicked.
        view(register, "check_view").setActivated(true);
        click(register, "btn_register");
        // Extra time after the last click for the registration reply and the screen change it sets
        // off.
        settle(2000);
        return next();
    }

    /** Signs a new account up and in through the app's own screens, starting from login. */
    protected static Activity signIn(String phone) throws Exception {
        // The password is "pass" plus the phone from its eighth character on, so "12345678901"
        // gives "pass8901"; a phone shorter than seven characters throws.
        return register(launch(com.dalmenex.virtual.ui.user.LoginActivity.class), phone, "pass" + phone.substring(7));
    }
}
