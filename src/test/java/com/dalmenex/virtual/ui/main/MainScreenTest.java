/*
 * Robolectric tests drive the app's main screen against the test server. Most tests sign in a new
 * account and decline the upgrade dialog first. They then click through the bottom tabs, the home
 * pages, the material filter and search, the create dialog, the upgrade download and the mine tab.
 * The helpers turn adapter items into plain name lists, so a page's contents compare with one
 * List.of. They also find laid-out rows and the RecyclerView inside the newest popup window. Each
 * test signs in with its own phone number, and settle calls separate the steps so that what a tap
 * started has finished before the next assertion.
 */
package com.dalmenex.virtual.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.virtual.AppTest;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ActorModel;
import com.dalmenex.virtual.api.model.AppVersionModel;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.works.MakeVoiceActivity;
import com.dalmenex.virtual.widget.SKProgressButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cast.list.ActorListFragment;
import app.cast.list.VoiceListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppTest, which supplies signIn, settle, click, next, type, text, view, lastToast, app
 * and the server field used throughout, since none of them is declared or imported here.
 */
public class MainScreenTest extends AppTest {

    /** The main screen of a new account, its upgrade offer (the stand-in reports a newer version) declined. */
    private static MainActivity main(String phone) throws Exception {
        MainActivity main = (MainActivity) signIn(phone);
        // The upgrade dialog appears only after the wait, so btn_cancel is tapped afterwards;
        // tapping earlier would find no dialog to dismiss.
        settle(1500);
        click(main, "btn_cancel");
        return main;
    }

    private static void tab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getTabAt(position).view.performClick();
        settle(1500);
    }

    private static Fragment page(ViewPager pager, int index) {
        // The tests read adapter items and views from the fragment returned here, so they rely on
        // getItem handing back the fragment the pager is showing at that index.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static List<String> actors(ActorListFragment list) {
        // Collects actor names in adapter order so a whole page can be compared with one List.of;
        // the cast throws ClassCastException if the adapter holds any item that isn't an
        // ActorModel.
        List<String> names = new ArrayList<>();
        for (Object item : list.actorAdapter.items) {
            names.add(((ActorModel) item).getActor_name());
        }
        return names;
    }

    private static List<String> voices(VoiceListFragment list) {
        // Same as actors, for voice names; the adapter must hold only VoiceModel items.
        List<String> names = new ArrayList<>();
        for (Object item : list.voiceAdapter.items) {
            names.add(((VoiceModel) item).getVoice_name());
        }
        return names;
    }

    private static View row(Fragment list, int position) {
        RecyclerView rv = list.getView().findViewById(R.id.list_view);
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out, so
        // callers pass only rows already on screen; otherwise reading itemView throws
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Confirms the name dialog in front and returns the screen it opens. */
    private static Activity confirmName(Activity activity) throws Exception {
        click(activity, "tv_ui_confirm");
        return next();
    }

    @Test
    public void bottomTabsSwitchPagesAndBackTwiceExits() throws Exception {
        MainActivity main = main("13822200001");
        assertTrue(main.homeFragment.isVisible());
        tab(main, 1);
        assertTrue(main.materialFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());
        // Position 2 switches no page: the material page stays visible, and works is reached at
        // position 3.
        tab(main, 2);
        assertTrue(main.materialFragment.isVisible());
        tab(main, 3);
        assertTrue(main.worksFragment.isVisible());
        tab(main, 4);
        assertTrue(main.mineFragment.isVisible());
        assertFalse(main.worksFragment.isVisible());

        // Back from any other tab first returns to home and shows the exit hint instead of
        // finishing.
        main.onBackPressed();
        settle(500);
        assertTrue(main.homeFragment.isVisible());
        assertEquals(main.getString(R.string.main_exit_hint), lastToast());
        assertFalse(main.isFinishing());
        // After the 2500 ms wait the earlier press no longer counts: the next press only repeats
        // the hint, and the press right after it finishes the activity.
        settle(2500);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fragmentIndexPicksTheTab() throws Exception {
        // main() is called only to sign the account in; the screen under test is the second
        // MainActivity that the controller builds.
        main("13822200002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(500);
        // newIntent delivers the extra as a new intent to the running activity; fragmentIndex 2
        // picks works and 1 picks material, unlike tab positions, where works is 3.
        controller.newIntent(new Intent(app(), MainActivity.class).putExtra("fragmentIndex", 2));
        settle(1000);
        assertTrue(controller.get().worksFragment.isVisible());
        controller.newIntent(new Intent(app(), MainActivity.class).putExtra("fragmentIndex", 1));
        settle(1000);
        assertTrue(controller.get().materialFragment.isVisible());
        assertFalse(controller.get().worksFragment.isVisible());
    }

    @Test
    public void homeShowsBannerAndActorVoiceAndDemoPages() throws Exception {
        MainActivity main = main("13822200003");
        settle(1500);
        View home = main.homeFragment.getView();
        com.youth.banner.Banner banner = home.findViewById(R.id.home_banner);
        assertEquals(2, banner.getRealCount());
        ViewPager pager = main.homeFragment.viewPage;
        // The home pager holds three pages, actors at 0 and voices at 1; the third is checked only
        // for visibility.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(List.of("晓雪", "子墨", "安然"), actors((ActorListFragment) page(pager, 0)));
        // The picture is fetched from the server stand-in that the setting names.
        assertTrue(((ImageView) row(page(pager, 0), 0).findViewById(R.id.actor_img)).getDrawable() instanceof BitmapDrawable);
        pager.setCurrentItem(1);
        settle(1500);
        assertEquals(List.of("知雅", "知远", "小暖", "老周"), voices((VoiceListFragment) page(pager, 1)));
        pager.setCurrentItem(2);
        settle(1000);
        assertTrue(page(pager, 2).isVisible());
    }

    @Test
    public void materialFiltersByTypeAndSearchesByKeyword() throws Exception {
        MainActivity main = main("13822200004");
        tab(main, 1);
        settle(1000);
        View material = main.materialFragment.getView();
        ViewPager pager = main.materialFragment.viewPager;
        ActorListFragment actorList = (ActorListFragment) page(pager, 0);
        VoiceListFragment voiceList = (VoiceListFragment) page(pager, 1);
        assertEquals(List.of("晓雪", "子墨", "安然"), actors(actorList));

        // the filter popup lists all, custom, general, then the server's actor types
        material.findViewById(R.id.btn_filter).performClick();
        settle(500);
        RecyclerView menu = popup(main);
        // Six rows means the three fixed entries plus three server types, so position 4 is the
        // second server type.
        assertEquals(6, menu.getAdapter().getItemCount());
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        settle(1500);
        // The filter button's text becomes the name of the picked type.
        assertEquals("教育", ((TextView) material.findViewById(R.id.btn_filter)).getText().toString());
        assertEquals(List.of("安然"), actors(actorList));

        EditText query = material.findViewById(R.id.query_text);
        // Resetting to row 0 first means the keyword result below isn't narrowed by the earlier
        // type filter.
        pickFilter(main, material, 0);
        query.setText("财经");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        assertEquals(List.of("子墨"), actors(actorList));

        // on the voice page the popup filters voices and the search box searches them
        query.setText("");
        pager.setCurrentItem(1);
        settle(1500);
        // On the voice page the same popup filters voices: row 1 leaves only the account's own
        // voice.
        pickFilter(main, material, 1);
        assertEquals(List.of("我的声音"), voices(voiceList));
        // Back to row 0 before the keyword search, as on the actor page.
        pickFilter(main, material, 0);
        query.setText("客服");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        assertEquals(List.of("小暖"), voices(voiceList));
    }

    @Test
    public void gridsRefreshLoadMoreTryAndUseInEditor() throws Exception {
        MainActivity main = main("13822200005");
        settle(1500);
        ViewPager pager = main.homeFragment.viewPage;
        ActorListFragment actorList = (ActorListFragment) page(pager, 0);
        VoiceListFragment voiceList = (VoiceListFragment) page(pager, 1);

        // A pull-to-refresh reloads the first page, and the list ends with the same three actors.
        actorList.getRefreshLayout().autoRefresh();
        settle(2500);
        assertEquals(List.of("晓雪", "子墨", "安然"), actors(actorList));
        // every actor is shown, so load more has nothing to add; let it ask for the next page anyway
        actorList.getRefreshLayout().setNoMoreData(false);
        actorList.getRefreshLayout().autoLoadMore();
        settle(2500);
        // The request log shows the load-more query, with page_size=2 and limit=20; the list is
        // unchanged because that page adds no one.
        assertTrue(String.join("\n", server.log()).contains("actors/?actor_key=1&page_size=2&limit=20"));
        assertEquals(List.of("晓雪", "子墨", "安然"), actors(actorList));

        pager.setCurrentItem(1);
        settle(1500);

        // try a voice: the shared player plays the voice's sample from the server
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        row(voiceList, 1).findViewById(R.id.btn_try_listen).performClick();
        settle(500);
        // Trying row 1 marks it selected and starts the shared player on that voice's sample URL.
        assertEquals(1, voiceList.voiceAdapter.getSelectedPosition());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(voiceList.mediaPlayer).getState());
        assertEquals(DataSource.toDataSource(server.url() + "/files/voice-002-sample.wav"),
                shadowOf(voiceList.mediaPlayer).getDataSource());
        // A second tap on the same row stops the trial and resets the selection to -1.
        row(voiceList, 1).findViewById(R.id.btn_try_listen).performClick();
        assertEquals(-1, voiceList.voiceAdapter.getSelectedPosition());

        // use a voice or an actor: name the template, then the editor opens
        row(voiceList, 0).findViewById(R.id.btn_user).performClick();
        settle(500);
        AIEditActivity editor = (AIEditActivity) confirmName(main);
        settle(1500);
        // The voice button on row 0 carries that voice's name, 知雅, into the editor's data.
        assertEquals("知雅", editor.editData.getVoiceName());
        // Tapping an actor row itself, not a button, also asks for a name; row 2 is the third
        // actor, and its ID reaches the template's first input.
        row(actorList, 2).performClick();
        settle(500);
        editor = (AIEditActivity) confirmName(main);
        settle(1500);
        assertEquals("actor-03", editor.template.getTemplate_input().get(0).getElement_actorsID());
    }

    @Test
    public void createDialogMakesAVideoOrANamedVoice() throws Exception {
        MainActivity main = main("13822200006");
        // btn_make_view opens the create dialog; both choices lead through the name dialog before
        // a screen opens.
        click(main, "btn_make_view");
        click(main, "btn_make_video");
        assertTrue(confirmName(main) instanceof AIEditActivity);

        click(main, "btn_make_view");
        click(main, "btn_make_voice");
        // The typed name reaches the voice screen as its voiceName extra.
        type(main, "et_input", "新闻稿");
        Activity voice = confirmName(main);
        assertTrue(voice instanceof MakeVoiceActivity);
        assertEquals("新闻稿", voice.getIntent().getStringExtra("voiceName"));
    }

    @Test
    public void upgradeDownloadsThePackageAndStartsItsInstall() throws Exception {
        // signIn is used instead of main(), so the upgrade dialog stays open for this test.
        MainActivity main = (MainActivity) signIn("13822200007");
        settle(1500);
        assertTrue(text(main, "lab_message").contains("2.1.0"));
        click(main, "btn_confirm");
        settle(2000);
        SKProgressButton progress = (SKProgressButton) view(main, "btn_down");
        assertEquals(3, progress.getState());
        // The install intent views the downloaded APK through the app's FileProvider, so its URI
        // carries the fileprovider authority instead of a plain file path.
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dalmenex.virtual.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/Virtual.apk"));
        // The package file in the external cache dir must be non-empty, proving the bytes were
        // written and not only the intent sent.
        assertTrue(new File(main.getExternalCacheDir(), "Virtual.apk").length() > 0);

        // the same version code offers nothing; a forced update can't be declined
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        // assertSame on the latest dialog proves this call showed no new dialog.
        MainActivity.handleAppVersion(main, new AppVersionModel("/files/virtual-2.1.0.apk", "2.0.0", 20230770, "", false));
        assertSame(shown, ShadowDialog.getLatestDialog());
        // With the last argument true, the update is forced, and its dialog hides btn_cancel.
        MainActivity.handleAppVersion(main, new AppVersionModel("/files/virtual-2.1.0.apk", "2.1.0", 20230801, "", true));
        assertEquals(View.GONE, view(main, "btn_cancel").getVisibility());
    }

    @Test
    public void mineShowsNicknameAndOpensItsScreens() throws Exception {
        MainActivity main = main("13822200008");
        tab(main, 4);
        View mine = main.mineFragment.getView();
        // The nickname ends in the phone's last four digits: 13822200008 gives 用户0008.
        assertEquals("用户0008", ((TextView) mine.findViewById(R.id.lab_account)).getText().toString());
        // cells and screens pair by index, so both arrays must keep the same order and length.
        String[] cells = {"btn_set", "btn_message", "btn_asset", "cell_order_view", "cell_record_view", "cell_contact_view", "cell_feedback_view"};
        String[] screens = {"SettingActivity", "MsgListActivity", "AssetsActivity", "OrderActivity", "UsageRecordActivity", "ContactActivity", "FeedbackActivity"};
        for (int i = 0; i < cells.length; i++) {
            // getIdentifier turns each id name into its resource id; an unknown name gives 0,
            // findViewById then returns null, and the click throws.
            mine.findViewById(main.getResources().getIdentifier(cells[i], "id", main.getPackageName())).performClick();
            settle(300);
            // The regex drops everything up to the last dot, leaving the bare class name to
            // compare.
            assertEquals(screens[i], shadowOf(app()).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }

    /** Opens the material tab's filter popup and picks its row at position. */
    private static void pickFilter(MainActivity main, View material, int position) {
        material.findViewById(R.id.btn_filter).performClick();
        settle(500);
        popup(main).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(1500);
    }

    private static RecyclerView popup(Activity activity) {
        // The popup's window is the newest one added to the window manager, so the last view in
        // the shadow's list is taken; get throws if no window was added.
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        return find(views.get(views.size() - 1));
    }

    private static RecyclerView find(View view) {
        // Depth-first search that returns the first RecyclerView in child order, or null when the
        // tree has none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
