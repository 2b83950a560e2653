/*
 * Base class for works-area tests. It builds screens and keeps their controllers per test so
 * @After ends them, and it creates video and voice works straight on the server through api, using
 * the session the app signed in with. Further helpers move the main screen to the works tab, read
 * rows and work names from lists, and find shown views by text in the dialog in front. downloads()
 * routes a saved file into an in-memory stream through a registered content provider so its bytes
 * can be compared with served().
 */
package com.dalmenex.virtual.ui.works;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.virtual.AppTest;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.MyVoiceModel;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.base.FragmentPageAdapter;
import app.cast.list.CodecFactory;
import app.cast.load.WorksFragment;
import app.ui.common.BaseListAdapter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Screens of the works area: works made on the server stand-in for the signed-in account, and the works tab. */
public abstract class WorksAppTest extends AppTest {
    /**
     * An instance field, so each test gets a fresh list and it needs no clearing.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Ends every screen the test opened in Android's order, so players and timers stop
            // before the next test.
            controller.pause().stop().destroy();
        }
    }

    /** Opens a screen that is ended after the test, so that its player stops. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // The controller is recorded right after setup, before settling, so a later failure still
        // leaves it for @After to end.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle(1000);
        return controller.get();
    }

    /** The screen the app started last, opened as by open(). */
    @SuppressWarnings("unchecked")
    protected Activity openNext() throws Exception {
        // Consumes the next intent on the application's started-activity queue and opens exactly
        // the class and extras the app asked for.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** A call to the server stand-in with the app's session. */
    protected static String api(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        // Sends the app's own cookies, joined with "; " as a Cookie header expects, so the server
        // acts for the signed-in account.
        c.setRequestProperty("Cookie", String.join("; ", CodecFactory.getInstance().getCookies()));
        // A null json sends no body, which is how the GET calls are made.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The whole reply is read as UTF-8; HttpURLConnection throws IOException here for an error
        // status, so a rejected call fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A video work of one scene with the script; generated, it is finished with a video as long as the script is spoken. */
    protected static String template(String title, String script, boolean generate) throws Exception {
        // The JSON is built by concatenation, so title and script must not contain quotes or
        // backslashes.
        String reply = api("POST", "/api/acp/v2/cvh/template/", "{\"template_title\":\"" + title
                + "\",\"template_input\":[{\"element_script\":\"" + script + "\"}],\"canvasOption\":{\"width\":720,\"height\":1280}}");
        // Keeps only the digits of template_id, for example "42" from a reply holding
        // "template_id":"42". With no match, replaceAll returns the whole reply unchanged.
        String id = reply.replaceAll(".*\"template_id\":\"(\\d+)\".*", "$1");
        if (generate) {
            api("POST", "/api/acp/v2/cvh/template_video_generate/", "{\"template_id\":\"" + id + "\"}");
        }
        return id;
    }

    /** A voice work: a draft, or generated (finished with its audio). */
    protected static void voice(String text, boolean generate) throws Exception {
        // generate only chooses the endpoint; the body is the same, with voices_id always "1", and
        // no name is sent.
        api("POST", generate ? "/api/tts/v2/cvh/web_my_creation/" : "/api/tts/v2/cvh/web_auto_save/",
                "{\"creation_text\":\"" + text + "\",\"voices_id\":\"1\"}");
    }

    /** On the main screen the user signed in to: puts off the offered upgrade and opens the works tab. */
    protected static WorksFragment worksTab(Activity signedIn) {
        MainActivity main = (MainActivity) signedIn;
        settle(1000);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        // The upgrade dialog may not have appeared yet or may already be gone, so it is only put
        // off when shown.
        if (upgrade != null && upgrade.isShowing()) {
            upgrade.findViewById(R.id.btn_cancel).performClick();
        }
        ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        settle(2000);
        return main.worksFragment;
    }

    protected static Fragment page(ViewPager pager, int index) {
        // Works only with the app's FragmentPageAdapter; any other adapter throws
        // ClassCastException.
        return ((FragmentPageAdapter) pager.getAdapter()).getItem(index);
    }

    /** The list's row at position. */
    protected static View row(View list, int position) {
        // Unlike VoiceWorkTest.row this does no layout, so the list must already be laid out; a
        // row without a holder throws NullPointerException.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names of the works a list shows, in order. */
    protected static List<String> names(BaseListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.items) {
            // Video works show their template title and voice works their creation name; any other
            // item type throws ClassCastException.
            names.add(item instanceof TemplateModel ? ((TemplateModel) item).getTemplate_title() : ((MyVoiceModel) item).getCreation_name());
        }
        return names;
    }

    /** The first shown view under root with the text. */
    protected static View withText(View root, String text) {
        // isShown also requires every parent to be visible, so hidden views and their subtrees are
        // skipped. contentEquals compares the characters of any CharSequence, styled text
        // included.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root.isShown() && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text in the dialog in front (a menu row or a button). */
    protected static void tapInDialog(String text) {
        // Searches from the front dialog's decor view; the first match in depth-first order is
        // tapped.
        View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        view.performClick();
        settle(1500);
    }

    /** Types into the input dialog in front and confirms it. */
    protected static void enterInDialog(String text, String button) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(text);
        tapInDialog(button);
    }

    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /**
     * The copy the app saves to Download/ is written here. Robolectric's media provider refuses a video or
     * audio file in Download/, which Android's takes; this one takes it.
     */
    protected static ByteArrayOutputStream downloads() {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Registering under the "media" authority makes this provider answer the app's MediaStore
        // inserts.
        Robolectric.setupContentProvider(Downloads.class, "media");
        // This uri is exactly what Downloads.insert returns for the downloads collection, so
        // whatever the app writes there lands in saved.
        shadowOf(app().getContentResolver()).registerOutputStream(Uri.parse("content://media/external/downloads/1"), saved);
        // Granted so the app's permission check before saving passes.
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        return saved;
    }

    public static class Downloads extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every insert gets the same uri with "1" appended, so all saves in one test write into
         * the same stream.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        /**
         * Queries, type lookups, deletes and updates do nothing; the provider only hands back a
         * uri for the app to write to.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The file the server stand-in serves under path. */
    protected static byte[] served(String path) throws Exception {
        // A plain GET without the session cookies, used to read the bytes of a file the app
        // downloaded.
        try (java.io.InputStream in = new URL(server.url() + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
