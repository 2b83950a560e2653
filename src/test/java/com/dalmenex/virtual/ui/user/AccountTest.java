/*
 * Robolectric tests run the account flows end to end against the test server. They cover the
 * splash route with and without a saved user, registration, SMS and password login, password
 * reset, and settings with log out. They also cover the feedback form with picked images and the
 * pages reached from the mine tab. The saved user in CodecFactory is the shared state: tests that
 * register clear it with saveUser(null), so the next login screen starts signed out. Picked
 * answers the media query with a path that pickImage writes, and shown searches visible views for
 * an exact text.
 */
package com.dalmenex.virtual.ui.user;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.AppTest;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.ui.splash.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.cast.list.CodecFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    @Test
    public void splashWithoutAccountLeadsToLogin() throws Exception {
        launch(SplashActivity.class);
        settle(1500);
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void registerSignsInAndSplashThenOpensMain() throws Exception {
        Activity main = signIn("13800000001");
        assertTrue(main instanceof MainActivity);
        // Sign-in saves the user under the phone number.
        assertEquals("13800000001", CodecFactory.getInstance().getCurrentUser().getUsername());

        launch(SplashActivity.class);
        settle(1500);
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void smsLoginCountsDownAndNeedsTheAgreement() throws Exception {
        String phone = "13811100001";
        register(launch(LoginActivity.class), phone, "pass0001");
        // register leaves the account signed in; clearing the saved user makes the next login
        // screen start signed out.
        CodecFactory.getInstance().saveUser(null);
        LoginActivity login = launch(LoginActivity.class);
        type(login, "txt_phone", phone);
        click(login, "btn_code");
        assertEquals("验证码已发送至" + phone, lastToast());
        assertFalse(view(login, "btn_code").isEnabled());
        assertTrue(text(login, "btn_code"), text(login, "btn_code").matches("\\d+秒后重发"));
        // Idling 61 seconds runs out the resend countdown, after which the button is enabled again
        // and shows its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(view(login, "btn_code").isEnabled());
        assertEquals(login.getString(R.string.login_btn_get_sms_code), text(login, "btn_code"));

        type(login, "txt_sms", smsCode(phone));
        // Without the agreement box ticked, the login stops with a hint and starts no activity.
        click(login, "btn_login");
        assertEquals(login.getString(R.string.login_checkbox_tip), lastToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(login, "btn_protocol");
        click(login, "btn_login");
        assertTrue(next() instanceof MainActivity);
        assertEquals(phone, CodecFactory.getInstance().getCurrentUser().getUsername());
    }

    @Test
    public void passwordLoginShowsTheServersRefusalThenSignsIn() throws Exception {
        String phone = "13811100002";
        register(launch(LoginActivity.class), phone, "pass0002");
        CodecFactory.getInstance().saveUser(null);
        LoginActivity login = launch(LoginActivity.class);
        passwordLogin(login, phone, "wrong");
        // The server's refusal text is shown as a toast, and no user is saved.
        assertEquals("账号或密码错误", lastToast());
        assertNull(CodecFactory.getInstance().getCurrentUser());
        // Only the password is retyped, because the screen is still on the account tab with the
        // account filled in.
        type(login, "txt_pwd", "pass0002");
        click(login, "btn_login");
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void resetPasswordBySmsThenTheNewPasswordLogsIn() throws Exception {
        String phone = "13811100003";
        register(launch(LoginActivity.class), phone, "pass0003");
        CodecFactory.getInstance().saveUser(null);
        LoginActivity login = launch(LoginActivity.class);
        click(login, "btn_forget_pwd");
        Activity forget = next();
        type(forget, "txt_phone", phone);
        click(forget, "btn_code");
        type(forget, "txt_sms", smsCode(phone));
        type(forget, "txt_pwd", "newpass3");
        type(forget, "txt_pwd2", "newpass3");
        // Both password fields match; success shows the reset message in a dialog, and confirming
        // it closes the screen.
        click(forget, "btn_ok");
        assertEquals(forget.getString(R.string.rest_pwd_alert_success_msg), text(forget, "tv_message"));
        click(forget, "tv_ui_confirm");
        assertTrue(forget.isFinishing());

        passwordLogin(login, phone, "newpass3");
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void settingsOpenAccountAndAboutAndLogOutToLogin() throws Exception {
        Activity main = signIn("13811100004");
        Activity setting = fromMine(main, "btn_set");
        click(setting, "btn_account");
        Activity account = next();
        // shown finds the title text on a visible view; the account page shows btn_pwd, while
        // btn_about is gone.
        assertNotNull(shown(account, account.getString(R.string.set_account)));
        assertEquals(View.VISIBLE, view(account, "btn_pwd").getVisibility());
        assertEquals(View.GONE, view(account, "btn_about").getVisibility());
        click(setting, "btn_about");
        Activity about = next();
        assertNotNull(shown(about, about.getString(R.string.set_about_us)));
        assertNotNull(shown(about, "v1.0.3"));

        // Log out asks for confirmation; afterwards the user and cookies are cleared, and the
        // server logged the logout call for this account with 200.
        click(setting, "btn_logout");
        click(setting, "tv_ui_confirm");
        assertTrue(next() instanceof LoginActivity);
        assertNull(CodecFactory.getInstance().getCurrentUser());
        assertNull(CodecFactory.getInstance().getCookies());
        assertTrue(String.join("\n", server.log()).contains("GET /api/accounts/logout/ [13811100004] -> 200"));
    }

    @Test
    public void feedbackUploadsAPickedImageAndIsStored() throws Exception {
        Activity main = signIn("13811100005");
        FeedbackActivity feedback = (FeedbackActivity) fromMine(main, "cell_feedback_view");
        // a picked item that the provider gives no file path for adds and uploads nothing
        pickImage(feedback, false);
        assertEquals(0, feedback.adapter.items.size());
        assertFalse(String.join("\n", server.log()).contains("upload_img/ [13811100005]"));
        // With a path, one item is added and its upload appears in the log with 200.
        pickImage(feedback);
        assertEquals(1, feedback.adapter.items.size());
        assertTrue(String.join("\n", server.log()).contains("POST /api/tts/v2/cvh/upload_img/ [13811100005] -> 200"));

        type(feedback, "txt_msg", "导出太慢");
        click(feedback, "btn_submit");
        assertEquals(feedback.getString(R.string.feedback_submit_success_tip), text(feedback, "tv_message"));
        assertTrue(String.join("\n", server.log()).contains("from 13811100005: 导出太慢"));
    }

    @Test
    public void feedbackTakesAtMostThreeImagesAndOneCanBeRemoved() throws Exception {
        FeedbackActivity feedback = (FeedbackActivity) fromMine(signIn("13811100007"), "cell_feedback_view");
        RecyclerView list = (RecyclerView) view(feedback, "list_view");
        for (int i = 0; i < 3; i++) {
            pickImage(feedback);
        }
        assertEquals(3, feedback.adapter.items.size());
        // Three images fill the list: three item views and no add slot.
        assertEquals(3, list.getChildCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_clear).performClick();
        settle(500);
        assertEquals(2, feedback.adapter.items.size());
        // After one is removed, two images remain but three children show, the third being the add
        // slot again.
        assertEquals(3, list.getChildCount());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_add).getVisibility());
    }

    @Test
    public void profilePagesOpenInTheirEmptyState() throws Exception {
        Activity main = signIn("13811100006");
        // For a new account, each of these pages shows the empty-state text; the cell name labels
        // a failing assertion.
        for (String cell : new String[]{"btn_message", "btn_asset", "cell_order_view", "cell_record_view"}) {
            Activity page = fromMine(main, cell);
            assertNotNull(cell, shown(page, page.getString(R.string.status_layout_no_data)));
        }
        Activity contact = fromMine(main, "cell_contact_view");
        assertNotNull(shown(contact, contact.getString(R.string.contact_title)));
    }

    /** A picked image as the media provider answers it: its file path in the "_data" column. */
    public static class Picked extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; pickImage sets it before
         * registering, and null gives a row whose _data is null.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns exactly one row, whatever the uri, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void pickImage(FeedbackActivity feedback) throws Exception {
        // Defaults to a picked image that has a path.
        pickImage(feedback, true);
    }

    /** Taps the add slot after the images, allows the photo permission if asked, and picks a PNG, with its path or without. */
    private static void pickImage(FeedbackActivity feedback, boolean withPath) throws Exception {
        RecyclerView list = (RecyclerView) view(feedback, "list_view");
        // The add slot follows the images at position items.size(): with 2 images it is position
        // 2.
        list.findViewHolderForAdapterPosition(feedback.adapter.items.size()).itemView.performClick();
        settle(200);
        ShadowActivity.PermissionsRequest asked = shadowOf(feedback).getLastRequestedPermission();
        // The permission is granted only if a request was made and isn't yet held; calling
        // onRequestPermissionsResult with PERMISSION_GRANTED plays the user's allow.
        if (asked != null && feedback.checkSelfPermission(asked.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
            feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            settle(200);
        }
        // An 8 by 8 PNG is written to the cache dir, so the path points at a real image file.
        File image = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Picked.path = withPath ? image.getPath() : null;
        Robolectric.setupContentProvider(Picked.class, "picked");
        // The screen must have started a pick for a result; the result goes back through the
        // shadow with the provider's uri.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
        settle(1500);
    }

    /** Switches to the account tab and logs in with the agreement box ticked. */
    private static void passwordLogin(LoginActivity login, String account, String password) {
        // The account tab is found by its label text and tapped.
        shown(login, login.getString(R.string.login_tab_account)).performClick();
        settle(200);
        assertEquals(View.VISIBLE, view(login, "account_view").getVisibility());
        type(login, "txt_account", account);
        type(login, "txt_pwd", password);
        // The box is tapped only when it isn't activated, so an already ticked box is left as it
        // is.
        if (!view(login, "check_view").isActivated()) {
            click(login, "btn_protocol");
        }
        click(login, "btn_login");
    }

    /** Opens the mine tab of the main screen, taps one of its cells and returns the screen it opens. */
    private static Activity fromMine(Activity main, String cell) throws Exception {
        ((TabLayout) view(main, "bottom_tab_layout")).getTabAt(4).select();
        settle(300);
        // Tab 4 is the mine tab; the cell's tap starts the screen that next returns.
        click(main, cell);
        return next();
    }

    /** The shown text view whose text is the given one, or null. */
    private static TextView shown(Activity activity, String text) {
        // The search starts at the decor view, so it covers the activity's whole window.
        return shown(activity.getWindow().getDecorView(), text);
    }

    private static TextView shown(View view, String text) {
        // A view that isn't VISIBLE stops the search for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the TextView's CharSequence by characters, so spans in the text
        // don't prevent a match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
