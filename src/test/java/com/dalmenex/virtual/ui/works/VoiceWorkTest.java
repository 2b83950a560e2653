/*
 * Drives the voice-work screens end to end under Robolectric. The first test makes a voice work
 * from the works tab, edits its text, speed and volume, generates it, and reopens it play-only.
 * The second tries voices on a draft, picks one on the chooser screen and reopens the auto-saved
 * draft. follow() builds each activity the app asked to start and records its controller in one
 * static list, which closeAll empties after every test by pausing, stopping and destroying each
 * screen. assertReleasedWhenEnded takes one screen out of that list early. row, pick and list
 * reach RecyclerView rows, including those in the popup window on top.
 */
package com.dalmenex.virtual.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.AppTest;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.MyVoiceModel;
import com.dalmenex.virtual.api.model.VoiceModel;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.ui.works.view.SKSliderView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoiceWorkTest extends AppTest {
    /**
     * Static, so it is shared by every test in the class; closeAll clears it after each test so a
     * later test never ends an earlier test's screens a second time.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the activity the app started and keeps it, so that it leaves the screen as Android would. */
    public static Activity follow() throws Exception {
        // Robolectric takes the intent off the application's queue of started activities, so each
        // call consumes one start and calls must follow the app's starts in order.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the screen through create, start, resume and visible with the app's own
        // intent, so the screen receives every extra the app put in the intent.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // The controller is recorded before settling so that, if anything after this throws, the
        // @After step still ends the screen.
        opened.add(controller);
        settle(1000);
        return controller.get();
    }

    @After
    public void leave() {
        // Runs after a failing test too, so players and timers of a broken test do not carry into
        // the next one.
        closeAll();
    }

    /** The screens opened by follow() leave as Android would end them: their timers and players stop. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Same order Android uses when a screen goes away: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Ends a screen that follow() opened, as Android would, and checks that its player was released with it. */
    public static void assertReleasedWhenEnded(Activity activity, MediaPlayer player) {
        // Only the first controller whose activity is this exact instance is ended; a screen not
        // opened through follow() is left alone, and only the player check below runs.
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                // break right after remove is required: continuing a for-each over an ArrayList
                // after removing from it throws ConcurrentModificationException.
                opened.remove(controller);
                controller.pause().stop().destroy();
                break;
            }
        }
        // END is the state ShadowMediaPlayer reports once release() has been called, so this
        // proves the screen freed its player when destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** Signs in; the main screen then offers the server's newer version, which the user puts off. */
    public static Activity main(String phone) throws Exception {
        Activity main = signIn(phone);
        // Polls up to 50 times, settling 100 each round, until the newest dialog exists and holds
        // a btn_cancel view; the upgrade dialog can appear some time after sign-in.
        for (int i = 0; i < 50 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) == null); i++) {
            settle(100);
        }
        click(main, "btn_cancel");
        return main;
    }

    /** The list's row at position, laid out as on the screen. */
    public static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // Measuring at an exact width of 1080 and at most 1920 high, then laying out, makes the
        // RecyclerView bind its visible rows. Without this, findViewHolderForAdapterPosition finds
        // no holder. A position whose row does not fit in that height also has none, and .itemView
        // then throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the row at position of the filter popup in front. */
    public static void pick(Activity activity, int position) {
        // The shadow window manager lists every view added to the activity's windows in order, so
        // the last one belongs to the popup shown most recently.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        row(list(views.get(views.size() - 1)), position).performClick();
        settle(1500);
    }

    private static View list(View view) {
        // Depth-first search in child order that stops at the first RecyclerView and never looks
        // inside one; it returns null when the tree has none, and pick then fails with
        // NullPointerException.
        for (int i = 0; view instanceof android.view.ViewGroup && !(view instanceof RecyclerView) && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = list(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof RecyclerView ? view : null;
    }

    public static List<String> names(List<?> voices) {
        List<String> names = new ArrayList<>();
        for (Object voice : voices) {
            // Every item must be a VoiceModel or the cast throws ClassCastException; the adapter
            // lists are read as List<?> and converted here.
            names.add(((VoiceModel) voice).getVoice_name());
        }
        return names;
    }

    public static void assertPlays(String url, MediaPlayer player) {
        // The expectation goes through DataSource.toDataSource so it compares equal to what the
        // shadow recorded; the url doubles as the failure message.
        assertEquals(url, DataSource.toDataSource(url), shadowOf(player).getDataSource());
    }

    /** The audio file of the server's last try-listen run. */
    public static String lastTryListen() {
        // Joins the server log into one string and matches every try-listen line, keeping the
        // last. For example, lines ending "run-1 for 5: /a.wav" and "run-2 for 5: /b.wav" give
        // "/b.wav". The result is null when there is no match.
        Matcher m = Pattern.compile("try-listen run-\\d+ for \\d+: (\\S+)").matcher(String.join("\n", server.log()));
        String wav = null;
        while (m.find()) {
            wav = m.group(1);
        }
        return wav;
    }

    @Test
    public void makeGenerateAndReopenAVoiceWork() throws Exception {
        // Every media source is reported as 60000 ms long with no preparation delay, so any URL
        // the app sets can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = (MainActivity) main("13844400001");
        ((TabLayout) view(main, "bottom_tab_layout")).getTabAt(3).view.performClick();
        settle(1500);
        main.worksFragment.viewPager.setCurrentItem(1);
        settle(1500);
        // The fragment is kept so the test can check its list after the make-voice screen closes.
        WorkVoiceFragment works = (WorkVoiceFragment) ((FragmentPagerAdapter) main.worksFragment.viewPager.getAdapter()).getItem(1);
        click(main, "btn_make_view");
        click(main, "btn_make_voice");
        type(main, "et_input", "早间新闻");
        click(main, "tv_ui_confirm");
        MakeVoiceActivity voice = (MakeVoiceActivity) follow();
        assertEquals("早间新闻", text(voice, "lab_title"));
        // getItemCount is one more than the four voice items; the extra last row is the one the
        // second test clicks at position 4 to open the chooser.
        assertEquals(List.of("我的声音", "知雅", "知远", "小暖"), names(voice.getVoiceAdapter().items));
        assertEquals(5, voice.getVoiceAdapter().getItemCount());
        // With nothing chosen, the work takes the first voice's id.
        assertEquals("my-voice-01", voice.editData.getVoiceId());

        // text: its length shows, a pause goes in at the cursor, clearing asks first
        EditText input = voice.getTextInput();
        type(voice, "txt_content", "今天天气晴");
        // The cursor sits after the second character, so the short pause lands between "今天" and
        // "天气晴". The length label then counts the inserted mark, giving 6 from 5 typed characters.
        input.setSelection(2);
        click(voice, "btn_insert");
        click(voice, "btn_pause_short");
        assertEquals("今天，天气晴", input.getText().toString());
        assertEquals("已输入6字", text(voice, "lab_text_num"));
        click(voice, "btn_clear");
        // Clearing only happens after the confirm dialog is accepted.
        click(voice, "tv_ui_confirm");
        assertEquals("", input.getText().toString());
        click(voice, "btn_ok");
        // Generating with empty text shows a toast and leaves the screen open.
        assertEquals("请输入文本", lastToast());
        assertFalse(voice.isFinishing());

        // speed and volume
        type(voice, "txt_content", "今天天气晴");
        SKSliderView speed = (SKSliderView) view(voice, "speed_view");
        // Setting the slider value updates its text view directly, as the "1.2x" assertion checks.
        speed.slider.setValue(1.2f);
        ((SKSliderView) view(voice, "volume_view")).slider.setValue(80f);
        assertEquals("1.2x", speed.valueView.getText().toString());

        // generate straight after typing: the screen closes and the works list shows the finished work
        click(voice, "btn_ok");
        settle(2000);
        // A successful generate ends the screen, and the new work is the first item of the voice
        // works list.
        assertTrue(voice.isFinishing());
        MyVoiceModel work = (MyVoiceModel) works.adapter.getItem(0);
        assertEquals("早间新闻", work.getCreation_name());
        assertEquals(2, work.getCreation_status());

        // reopened from the list, a finished work only plays
        row(works.getView().findViewById(R.id.list_view), 0).performClick();
        MakeVoiceActivity done = (MakeVoiceActivity) follow();
        assertEquals("今天天气晴", done.getTextInput().getText().toString());
        assertEquals("1.2x", ((SKSliderView) view(done, "speed_view")).valueView.getText().toString());
        assertEquals(80f, ((SKSliderView) view(done, "volume_view")).getValue(), 0f);
        assertEquals("my-voice-01", done.editData.getVoiceId());
        assertEquals("作品已生成，仅可播放", text(done, "lab_save_tip"));
        // A null key listener means the keyboard cannot change the text of a generated work.
        assertNull(done.getTextInput().getKeyListener());
        assertFalse(view(done, "btn_clear").isEnabled());
        assertEquals(View.GONE, view(done, "btn_ok").getVisibility());
        click(done, "btn_play2");
        // The player streams the work's wav path joined to the server's base URL.
        assertPlays(server.url() + work.getCreation_wav_url(), done.mediaPlayer);
        assertEquals("停止", text(done, "btn_play2"));
    }

    @Test
    public void tryChooseVoicesAutoSaveAndReopenTheDraft() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity main = main("13844400002");
        // The voiceName extra becomes the work's title, which the reopened draft still shows at
        // the end.
        main.startActivity(new Intent(main, MakeVoiceActivity.class).putExtra("voiceName", "草稿"));
        MakeVoiceActivity voice = (MakeVoiceActivity) follow();
        type(voice, "txt_content", "从前有座山");
        // try-listen: the server speaks the text, the app polls for it and plays it
        click(voice, "btn_play");
        settle(3000);
        // lastTryListen() finds the audio the server produced for this try-listen, and the player
        // must be set to that file.
        assertPlays(server.url() + lastTryListen(), voice.mediaPlayer);
        assertEquals("停止", text(voice, "btn_play"));
        // A second click stops playback and the label goes back to the try-listen text.
        click(voice, "btn_play");
        assertEquals("试听", text(voice, "btn_play"));
        // another voice: from then on the work saves itself every second
        row(view(voice, "list_view"), 2).performClick();
        settle(1500);
        assertEquals("zh-male-news", voice.editData.getVoiceId());
        assertTrue(text(voice, "lab_save_tip").startsWith("已自动保存 "));
        assertFalse(voice.workId.isEmpty());

        // "more" chooses among all voices
        row(view(voice, "list_view"), 4).performClick();
        ChooseWorkVoiceActivity choose = (ChooseWorkVoiceActivity) follow();
        assertEquals(List.of("我的声音", "知雅", "知远", "小暖", "老周"), names(choose.voiceAdapter.items));

        click(choose, "btn_filter");
        // Popup row 1 narrows the list to the user's own voice; row 4 narrows it to "老周" and
        // writes that category's name on the filter button.
        pick(choose, 1);
        assertEquals(List.of("我的声音"), names(choose.voiceAdapter.items));
        click(choose, "btn_filter");
        pick(choose, 4);
        assertEquals("有声书", text(choose, "btn_filter"));
        assertEquals(List.of("老周"), names(choose.voiceAdapter.items));

        row(view(choose, "list_view"), 0).findViewById(R.id.btn_try_listen).performClick();
        settle(500);
        assertPlays(server.url() + "/files/voice-004-sample.wav", choose.mediaPlayer);
        assertEquals("停止", text(choose, "btn_try_listen"));
        // Choosing this voice ends the chooser, and its sample player must be released with it.
        row(view(choose, "list_view"), 0).findViewById(R.id.btn_user).performClick();
        settle(1500);
        assertTrue(choose.isFinishing());
        assertReleasedWhenEnded(choose, choose.mediaPlayer);

        // back on the work: the chosen voice goes first, still four shown
        assertEquals(List.of("老周", "我的声音", "知雅", "知远"), names(voice.getVoiceAdapter().items));
        assertEquals(0, voice.getVoiceAdapter().selectedPosition);
        // Settles before going back so the chosen voice is saved with the draft, as the reopened
        // draft's voice id shows.
        settle(1500);
        voice.onBackPressed();
        settle(1500);
        assertTrue(voice.isFinishing());
        assertReleasedWhenEnded(voice, voice.mediaPlayer);

        // workId holds a numeric string; start() takes the id as an int and asks the app to open
        // that work, which follow() then builds.
        MakeVoiceActivity.start(main, Integer.parseInt(voice.workId));
        MakeVoiceActivity draft = (MakeVoiceActivity) follow();
        assertEquals("草稿", text(draft, "lab_title"));
        assertEquals("从前有座山", draft.getTextInput().getText().toString());
        assertEquals("zh-male-story", draft.editData.getVoiceId());
        assertEquals(0, draft.getVoiceAdapter().selectedPosition);
        // Unlike a generated work, a draft keeps its key listener and its try-listen button.
        assertNotNull(draft.getTextInput().getKeyListener());
        assertEquals(View.VISIBLE, view(draft, "btn_play").getVisibility());
    }
}
