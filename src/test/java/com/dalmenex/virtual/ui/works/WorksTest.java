/*
 * Tests the works area end to end on top of WorksAppTest. The video page is filtered by state,
 * opened in the preview or the editor, and driven through its menu to share, download, rename,
 * copy and delete. The voice page is filtered, played, downloaded, renamed, copied, deleted and
 * opened, and it must release its player and listeners when removed. Search finds works of both
 * kinds. Each test signs in with its own phone number and creates works through api before opening
 * the tab, so the lists hold that account's works. Results are checked both in the adapters and,
 * for renames and deletes, on the server.
 */
package com.dalmenex.virtual.ui.works;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.MyVoiceModel;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.cast.load.WorksFragment;
import app.ui.common.AppActivityTracker;
import app.ui.common.BaseListAdapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorksTest extends WorksAppTest {

    private static void more(View list, int position) {
        // Opens the more menu of that row; the menu dialog then sits in front for tapInDialog.
        row(list, position).findViewById(R.id.btn_more).performClick();
        settle(500);
    }

    private static Intent started(Class<?> type) {
        // Consumes the next started intent and checks its class, so an activity start must be read
        // before the next one is expected.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void videoWorksFilterByStateAndOpenInPreviewOrEditor() throws Exception {
        Activity main = signIn("13833300101");
        String draft = template("草稿一", "你好", false);
        String finished = template("成片一", "你好世界", true);
        WorkVideoFragment videos = (WorkVideoFragment) page(worksTab(main).viewPager, 0);
        // The finished work, created second, comes before the draft.
        assertEquals(List.of("成片一", "草稿一"), names(videos.adapter));

        View tabs = videos.getMagicIndicator();
        // These are the state tabs of the video page itself, not the works tab's top indicator.
        withText(tabs, "草稿").performClick();
        settle(1500);
        assertEquals(List.of("草稿一"), names(videos.adapter));
        withText(tabs, "已完成").performClick();
        settle(1500);
        assertEquals(List.of("成片一"), names(videos.adapter));
        withText(tabs, "全部").performClick();
        settle(1500);

        View list = videos.getView().findViewById(R.id.recycler_view);
        row(list, 0).findViewById(R.id.img_view).performClick();
        // A finished work opens in the preview with a "template_id" extra, while a draft opens in
        // the editor with "templateId"; the two keys differ.
        assertEquals(finished, started(VideoPreviewActivity.class).getStringExtra("template_id"));
        row(list, 1).findViewById(R.id.img_view).performClick();
        assertEquals(draft, started(AIEditActivity.class).getStringExtra("templateId"));
    }

    @Test
    public void videoWorksMenuSharesDownloadsRenamesCopiesAndDeletes() throws Exception {
        Activity main = signIn("13833300102");
        template("草稿", "你好", false);
        String finished = template("成片", "你好世界", true);
        WorkVideoFragment videos = (WorkVideoFragment) page(worksTab(main).viewPager, 0);
        View list = videos.getView().findViewById(R.id.recycler_view);

        more(list, 0);
        tapInDialog("分享");
        tapInDialog("生成分享");
        String message = dialogMessage();
        // The share message ends with the title in 《》 and a ten-character code of word characters.
        assertTrue(message, message.matches(".*《成片》：\\w{10}"));
        tapInDialog("复制分享");
        // Copying puts exactly the shown message on the clipboard.
        assertEquals(message, app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // Set up before the download tap so the provider and stream are in place when the app
        // saves.
        ByteArrayOutputStream saved = downloads();
        more(list, 0);
        tapInDialog("下载");
        settle(2000);
        assertTrue(lastToast(), lastToast().contains("Download/成片"));
        // The saved bytes must equal the file the server serves at the work's video URL.
        assertArrayEquals(served(((TemplateModel) videos.adapter.getItem(0)).getTemplate_videoUrl()), saved.toByteArray());

        more(list, 0);
        tapInDialog("重命名");
        enterInDialog("新名字", "确定");
        assertEquals("新名字", ((TextView) row(list, 0).findViewById(R.id.lab_name)).getText().toString());
        // The rename must also reach the server, not just the row.
        assertTrue(api("GET", "/api/acp/v2/cvh/template/?template_id=" + finished, null).contains("\"template_title\":\"新名字\""));

        more(list, 0);
        // Copy-and-edit starts the editor and also adds a copy, which pushes the draft to row 2.
        // The copy made from row 2 then lands right after its original.
        tapInDialog("复制并编辑");
        started(AIEditActivity.class);
        more(list, 2);
        tapInDialog("复制");
        assertEquals(List.of("新名字", "新名字副本", "草稿", "草稿副本"), names(videos.adapter));

        more(list, 0);
        tapInDialog("删除");
        assertEquals("确定删除《新名字》吗？", dialogMessage());
        tapInDialog("确定");
        assertEquals(List.of("新名字副本", "草稿", "草稿副本"), names(videos.adapter));
        // The deleted title must be gone from the server's video list too.
        assertFalse(api("GET", "/api/acp/v2/cvh/video_list/?page_size=1&limit=20", null).contains("\"新名字\""));
    }

    @Test
    public void voiceWorksFilterPlayDownloadRenameCopyDeleteAndOpen() throws Exception {
        Activity main = signIn("13833300103");
        voice("草稿配音", false);
        voice("完成配音", true);
        WorksFragment works = worksTab(main);
        WorkVoiceFragment voices = (WorkVoiceFragment) page(works.viewPager, 1);
        // Switches the works tab's top indicator to the voice page before reading its list.
        withText(works.magicIndicator, "配音").performClick();
        settle(1500);
        // Voice works are compared by text, because voice() sends only the text. The draft's name,
        // set elsewhere, is read here for later checks.
        assertEquals(List.of("完成配音", "草稿配音"), texts(voices.adapter));
        String draft = names(voices.adapter).get(1);
        View tabs = voices.getMagicIndicator();
        withText(tabs, "草稿").performClick();
        settle(1500);
        assertEquals(List.of("草稿配音"), texts(voices.adapter));
        withText(tabs, "已完成").performClick();
        settle(1500);
        assertEquals(List.of("完成配音"), texts(voices.adapter));
        withText(tabs, "全部").performClick();
        settle(1500);

        View list = voices.getView().findViewById(R.id.list_view);
        MyVoiceModel done = (MyVoiceModel) voices.adapter.getItem(0);
        // Gives this wav URL a 2000 ms media info so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + done.getCreation_wav_url()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        row(list, 0).findViewById(R.id.btn_play_view).performClick();
        settle(500);
        assertTrue(voices.getMediaPlayer().isPlaying());
        assertEquals("停止", ((TextView) row(list, 0).findViewById(R.id.btn_play_view)).getText().toString());
        row(list, 0).findViewById(R.id.btn_play_view).performClick();
        settle(300);
        assertEquals("试听", ((TextView) row(list, 0).findViewById(R.id.btn_play_view)).getText().toString());

        ByteArrayOutputStream saved = downloads();
        row(list, 0).findViewById(R.id.btn_down_view).performClick();
        settle(2000);
        assertTrue(lastToast(), lastToast().contains("Download/" + done.getCreation_name()));
        // The download saves the work's mp3, not the wav that plays.
        assertArrayEquals(served(done.getCreation_mp3_url()), saved.toByteArray());

        // The edit button renames the first work, and copying it inserts the copy right after it,
        // ahead of the draft.
        row(list, 0).findViewById(R.id.btn_edit_view).performClick();
        enterInDialog("新配音名", "确定");
        row(list, 0).findViewById(R.id.btn_more_view).performClick();
        tapInDialog("复制");
        assertEquals(List.of("新配音名", "新配音名副本", draft), names(voices.adapter));
        // Row 1 is the copy; deleting it must leave the server with the renamed work and no copy.
        row(list, 1).findViewById(R.id.btn_delete_view).performClick();
        tapInDialog("确定");
        assertEquals(List.of("新配音名", draft), names(voices.adapter));
        String onServer = api("GET", "/api/tts/v2/cvh/web_my_creation/?creation_page_size=1&creation_limit=20", null);
        assertTrue(onServer.contains("\"新配音名\"") && !onServer.contains("副本"));

        // Row 1 is now the draft; opening it passes its creation id as the int extra "voiceId".
        row(list, 1).performClick();
        assertEquals(((MyVoiceModel) voices.adapter.getItem(1)).getCreation_id(), started(MakeVoiceActivity.class).getIntExtra("voiceId", 0));
        // the works tab's pages leave: the voice player is released and neither page stays a network listener
        MediaPlayer player = voices.getMediaPlayer();
        List<?> listeners = AppActivityTracker.getInstance().listeners;
        int before = listeners.size();
        // commitNow removes both pages at once, so their teardown has run when the checks below
        // execute.
        voices.getParentFragmentManager().beginTransaction().remove(voices).remove(page(works.viewPager, 0)).commitNow();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Each removed page must have taken itself out of the tracker's listeners, one each.
        assertEquals(before - 2, listeners.size());
    }

    @Test
    public void searchFindsVideoAndVoiceWorksAndDownloadsFromResults() throws Exception {
        Activity main = signIn("13833300104");
        template("春天的故事", "你好", false);
        template("夏天", "你好", false);
        voice("秋天的配音", true);
        voice("冬天", true);
        // The search button opens a screen with its own video and voice pages.
        worksTab(main).getView().findViewById(R.id.btn_search).performClick();
        QueryWorkActivity query = (QueryWorkActivity) openNext();
        WorkVideoFragment videos = (WorkVideoFragment) page(query.viewPager, 0);
        WorkVoiceFragment voices = (WorkVoiceFragment) page(query.viewPager, 1);

        EditText input = query.findViewById(R.id.query_text);
        input.setText("春天");
        // Sends the search action as the keyboard would, so the query runs for the page in front.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        assertEquals(List.of("春天的故事"), names(videos.adapter));

        // The voice page is brought to the front before the second search so that search fills the
        // voice list.
        withText(query.magicIndicator, "配音").performClick();
        settle(1500);
        input.setText("秋天");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        assertEquals(1, voices.adapter.size());
        MyVoiceModel found = (MyVoiceModel) voices.adapter.getItem(0);
        // The match is on the text, the only field voice() sets.
        assertEquals("秋天的配音", found.getCreation_text());

        ByteArrayOutputStream saved = downloads();
        row(voices.getView().findViewById(R.id.list_view), 0).findViewById(R.id.btn_down_view).performClick();
        settle(2000);
        assertTrue(lastToast(), lastToast().contains("Download/" + found.getCreation_name()));
        // Only checks that bytes were saved, unlike the works tab's byte-for-byte comparison.
        assertTrue(saved.size() > 0);
    }

    private static List<String> texts(BaseListAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (Object item : adapter.items) {
            // Every item must be a MyVoiceModel or the cast throws ClassCastException.
            texts.add(((MyVoiceModel) item).getCreation_text());
        }
        return texts;
    }
}
