/*
 * Exercises the network layer against a local server whose request log the tests read. The tests
 * cover Moshi parsing of replies into ApiResponse with getOrThrow, sign-out after the session was
 * replaced by a login elsewhere, replacement of the sessionid cookie on a fresh login, and routing
 * of every client to the address held in the virtual.server system property. Signing in, tapping
 * views and following started activities go through AppTest helpers.
 */
package com.dalmenex.virtual.net;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalmenex.virtual.AppTest;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.User;
import com.dalmenex.virtual.ui.user.LoginActivity;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.cast.list.CodecFactory;
import auth.AuthRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class NetTest extends AppTest {

    @Test
    public void aReplyWithANullMessageFallsBackToNA() throws Exception {
        // Factories added with add are consulted before those added with addLast, so ApiResponse
        // is built by MoshiApiResponseTypeAdapterFactory and reflection serves only the types no
        // earlier factory claims.
        JsonAdapter<ApiResponse<User>> adapter = new Moshi.Builder().add(new MoshiApiResponseTypeAdapterFactory())
                .addLast(new KotlinJsonAdapterFactory()).build()
                .adapter(Types.newParameterizedType(ApiResponse.class, User.class));
        try {
            // A non-zero code with msg null must surface as a BizException carrying 1005 and the
            // fallback message N/A, and must not come back as parsed data.
            ApiResponseKt.getOrThrow(adapter.fromJson("{\"code\":1005,\"msg\":null}"));
            fail("a refusal was taken for data");
        } catch (BizException e) {
            assertEquals(1005, e.getErrCode());
            assertEquals("N/A", e.getMessage());
        }
        // With code 0 the user fields sit at the top level beside code and msg, and getOrThrow
        // returns them as the User.
        User user = ApiResponseKt.getOrThrow(adapter.fromJson("{\"code\":0,\"msg\":null,\"auth_key\":\"k\",\"username\":\"13811100100\",\"nickname\":\"n\"}"));
        assertEquals("13811100100", user.getUsername());
    }

    @Test
    public void aSessionEndedElsewhereSignsOutToLogin() throws Exception {
        String phone = "13811100101";
        Activity main = signIn(phone);
        // The test accounts' password is pass followed by the digits after the seventh, so
        // 13811100101 gives pass0101.
        String password = "pass" + phone.substring(7);
        // Logging the same account in over plain HTTP, outside the app, replaces the app's
        // session, and the server then answers the app's logout with 409.
        post("/api/accounts/login/", "{\"username\":\"" + phone + "\",\"password\":\"" + password + "\"}");

        ((com.google.android.material.tabs.TabLayout) view(main, "bottom_tab_layout")).getTabAt(4).select();
        settle(300);
        click(main, "btn_set");
        Activity setting = next();
        click(setting, "btn_logout");
        click(setting, "tv_ui_confirm");
        // The app must read a 409 on logout as a session ended elsewhere: it lands on
        // LoginActivity, clears the current user and toasts http_token_error.
        assertTrue(String.join("\n", server.log()).contains("GET /api/accounts/logout/ -> 409"));
        assertTrue(next() instanceof LoginActivity);
        assertNull(CodecFactory.getInstance().getCurrentUser());
        assertEquals(app().getString(R.string.http_token_error), lastToast());
    }

    @Test
    public void aNewSessionCookieReplacesTheStoredOne() throws Exception {
        String phone = "13811100103";
        signIn(phone);
        String first = String.join("; ", CodecFactory.getInstance().getCookies());
        // runBlocking drives the suspend login from Java, passing its continuation as done.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> new AuthRepository().login(phone, "pass" + phone.substring(7), done));
        List<String> sessions = new ArrayList<>();
        for (String cookie : CodecFactory.getInstance().getCookies()) {
            if (cookie.startsWith("sessionid=")) {
                sessions.add(cookie);
            }
        }
        // Exactly one sessionid must remain, and it must not be among the first cookies, so the
        // new cookie replaced the old one instead of being added beside it.
        assertEquals(1, sessions.size());
        assertFalse(first.contains(sessions.get(0)));
    }

    @Test
    public void theServerSettingSendsEveryClientsRequestsThere() throws Exception {
        // Port 0 lets the second server take any free port, and its url then becomes the
        // virtual.server setting.
        StandInServer other = StandInServer.start(0);
        try {
            // The property is set before LoginActivity launches so that both the SMS request and
            // the DownloadUtils upload go to the second server.
            System.setProperty("virtual.server", other.url());
            LoginActivity login = launch(LoginActivity.class);
            type(login, "txt_phone", "13811100102");
            click(login, "btn_code");
            File image = new File(app().getCacheDir(), "setting.png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                // A 4 by 4 PNG is enough to give the upload a real image file.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The callback's result is ignored; the second server's log alone decides the test,
            // where the upload is expected to get 401.
            new DownloadUtils().uploadUserFeedbackImage(image.getPath(), (ok, msg) -> Unit.INSTANCE);
            settle(1000);
            String log = String.join("\n", other.log());
            assertTrue(log, log.contains("SMS to 13811100102"));
            assertTrue(log, log.contains("POST /api/tts/v2/cvh/upload_img/ -> 401"));
            // The original server must never have seen this phone number.
            assertFalse(String.join("\n", server.log()).contains("13811100102"));
        } finally {
            // The property is restored in finally so that later tests sharing the static server
            // still reach it when an assertion above fails.
            System.setProperty("virtual.server", server.url());
            other.stop();
        }
    }

    /** A request from outside the app (another device), straight to the server stand-in. */
    private static void post(String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Requiring 200 stops the test here if the outside login fails, so the failure is not
        // mistaken later for a wrong logout result.
        assertEquals(200, http.getResponseCode());
    }
}
