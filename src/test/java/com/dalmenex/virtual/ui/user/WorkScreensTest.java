/*
 * Robolectric tests cover the works screens. The video preview is checked for play, pause, seek,
 * replay, script, download and its menu actions. The my-videos list is checked for paging and row
 * taps, and the two live players for playback once their surfaces exist. Works are created through
 * template before each screen opens, and WorksAppTest supplies page, row, names and the dialog and
 * download helpers.
 */
package com.dalmenex.virtual.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.dalmenex.virtual.ui.works.WorksAppTest;
import com.litao.slider.NiftySlider;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkScreensTest extends WorksAppTest {

    private static void createSurfaces(SurfaceView view) {
        // A SurfaceView never creates its surface here, so each registered callback gets
        // surfaceCreated by hand; the wait then lets the players prepare and start.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        settle(2500);
    }

    @Test
    public void previewPlaysPausesSeeksReplaysAndOffersScriptDownloadAndMenu() throws Exception {
        Activity main = signIn("13833300105");
        String script = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        template("长片", script, true);
        WorkVideoFragment videos = (WorkVideoFragment) page(worksTab(main).viewPager, 0);
        View list = videos.getView().findViewById(R.id.recycler_view);
        row(list, 0).findViewById(R.id.img_view).performClick();
        VideoPreviewActivity preview = (VideoPreviewActivity) openNext();
        settle(1000);
        assertEquals("长片", text(preview, "lab_title"));
        assertTrue(preview.player.isPlaying());
        // The duration, 10000 ms, is the length of the served video.
        assertEquals(10000, preview.player.getDuration());

        click(preview, "playPauseBtn");
        assertFalse(preview.player.isPlaying());
        click(preview, "playPauseBtn");
        assertTrue(preview.player.isPlaying());
        NiftySlider slider = preview.findViewById(R.id.progress);
        long now = SystemClock.uptimeMillis();
        // A down and up at 90% of the slider width seeks near the end: of 10000 ms that is about
        // 9000, hence the check for more than 8000.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.9f, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, slider.getWidth() * 0.9f, 5, 0));
        settle(500);
        assertTrue(preview.player.getCurrentPosition() > 8000);
        // Waiting past the remaining time lets playback end; the button is then not activated, and
        // a tap restarts near the start.
        settle(2500);
        assertTrue(preview.ended);
        assertFalse(view(preview, "playPauseBtn").isActivated());
        click(preview, "playPauseBtn");
        assertTrue(preview.player.isPlaying() && preview.player.getCurrentPosition() < 3000);

        click(preview, "btn_text");
        assertEquals(script, dialogMessage());
        tapInDialog("确定");

        // downloads is taken before the tap so it captures the bytes the download writes; they
        // must equal what the server serves for the work's video URL.
        ByteArrayOutputStream saved = downloads();
        click(preview, "btn_down");
        settle(1000);
        assertTrue(lastToast(), lastToast().contains("Download/长片"));
        assertArrayEquals(served(((TemplateModel) videos.adapter.getItem(0)).getTemplate_videoUrl()), saved.toByteArray());

        click(preview, "btn_more");
        tapInDialog("分享");
        tapInDialog("生成分享");
        // The share text ends with the title in 《》 followed by a ten-character word code.
        assertTrue(dialogMessage().matches(".*《长片》：\\w{10}"));
        tapInDialog("复制分享");
        assertEquals("已复制到剪贴板", lastToast());

        click(preview, "btn_more");
        tapInDialog("重命名");
        enterInDialog("改名", "确定");
        assertEquals("改名", text(preview, "lab_title"));
        assertEquals(List.of("改名"), names(videos.adapter));

        click(preview, "btn_more");
        // Copy and edit opens the editor and closes the preview.
        tapInDialog("复制并编辑");
        assertEquals(AIEditActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());

        row(list, 0).findViewById(R.id.img_view).performClick();
        VideoPreviewActivity again = (VideoPreviewActivity) openNext();
        click(again, "btn_more");
        tapInDialog("删除");
        // Deleting the renamed work leaves only the copy that copy and edit made, 改名副本.
        tapInDialog("确定");
        assertTrue(again.isFinishing());
        assertEquals(List.of("改名副本"), names(videos.adapter));
    }

    @Test
    public void myVideosPageRefreshAndOpen() throws Exception {
        signIn("13833300106");
        // 22 plain works plus one finished video make 23: the first page shows 20, load more adds
        // 3, and refresh returns to page 1 with 20.
        for (int i = 1; i <= 22; i++) {
            template("视频" + i, "你好", false);
        }
        template("成片", "你好", true);
        MyVideoActivity videos = open(MyVideoActivity.class, new Intent(app(), MyVideoActivity.class));
        assertEquals(20, videos.videoAdapter.size());
        videos.getRefreshLayout().autoLoadMore();
        settle(2500);
        assertEquals(23, videos.videoAdapter.size());
        videos.getRefreshLayout().autoRefresh();
        settle(2500);
        assertEquals(20, videos.videoAdapter.size());
        assertEquals(1, videos.pageNum);

        View list = videos.findViewById(R.id.video_list_view);
        row(list, 0).performClick();
        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        row(list, 1).performClick();
        assertEquals(AIEditActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void livePlayersPlayTheirStreams() {
        // LiveActivity's player logs under the AliPlayer tag; those messages show that the stream
        // was prepared and started.
        LiveActivity live = open(LiveActivity.class, new Intent(app(), LiveActivity.class));
        createSurfaces(live.findViewById(R.id.play_view));
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AliPlayer")) {
            log.add(item.msg);
        }
        assertTrue(log.toString(), log.contains("traceId: prepared " + server.url() + "/sample-video.mp4") && log.contains("traceId: started"));

        LivePlayerActivity player = open(LivePlayerActivity.class, new Intent(app(), LivePlayerActivity.class));
        createSurfaces(player.mPlayView);
        assertTrue(player.mediaPlayer.getCurrentPosition() > 0);
        // A copy of the current configuration set to landscape goes straight to
        // onConfigurationChanged; the player then hides the title bar and fills the height.
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.onConfigurationChanged(landscape);
        settle(500);
        assertEquals(View.GONE, player.getTitleBar().getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.mPlayView.getLayoutParams().height);
        assertTrue(player.mPlayView.getLayoutParams().width > 0);
    }
}
