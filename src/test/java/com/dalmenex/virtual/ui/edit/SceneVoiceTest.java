/*
 * Covers the two voice screens reached from the editor. EditTextActivity offers a short voice list
 * with text, speed and volume, and ChooseVoiceActivity is the voice library with a type filter and
 * paging. Navigation, list picks, playback checks and the signed-in main screen come from static
 * helpers in VoiceWorkTest. Every test ends by calling VoiceWorkTest.closeAll.
 */
package com.dalmenex.virtual.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmenex.virtual.AppTest;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.works.VoiceWorkTest;
import com.dalmenex.virtual.ui.works.view.SKSliderView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import static com.dalmenex.virtual.ui.works.VoiceWorkTest.follow;
import static com.dalmenex.virtual.ui.works.VoiceWorkTest.lastTryListen;
import static com.dalmenex.virtual.ui.works.VoiceWorkTest.main;
import static com.dalmenex.virtual.ui.works.VoiceWorkTest.names;
import static com.dalmenex.virtual.ui.works.VoiceWorkTest.pick;
import static com.dalmenex.virtual.ui.works.VoiceWorkTest.assertPlays;
import static com.dalmenex.virtual.ui.works.VoiceWorkTest.assertReleasedWhenEnded;
import static com.dalmenex.virtual.ui.works.VoiceWorkTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SceneVoiceTest extends AppTest {

    @After
    public void leave() {
        VoiceWorkTest.closeAll();
    }

    @Test
    public void editASceneTextAndVoiceAndSaveItBackToTheEditor() throws Exception {
        // A 60000 ms duration keeps each clip playing through the checks that expect the stop
        // label.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity main = main("13844400003");
        click(main, "btn_make_view");
        click(main, "btn_make_video");
        // Confirming without typing a name still creates a template and opens the editor.
        click(main, "tv_ui_confirm");
        AIEditActivity editor = (AIEditActivity) next();
        settle(2000);
        click(editor, "txt_tip");
        EditTextActivity edit = (EditTextActivity) follow();
        // The text screen starts with 5 voice rows; row 4 is the more entry that opens the
        // library.
        assertEquals(5, edit.getVoiceAdapter().getItemCount());

        // "more" opens the library; a voice chosen there that is not shown goes first here
        row(view(edit, "list_view"), 4).performClick();
        ChooseVoiceActivity library = (ChooseVoiceActivity) follow();
        click(library, "btn_filter");
        pick(library, 1);
        // Tapping btn_user on the first custom voice returns it to the text screen, and the
        // library finishes itself.
        row(view(library, "list_view"), 0).findViewById(R.id.btn_user).performClick();
        settle(1000);
        assertTrue(library.isFinishing());
        assertEquals(List.of("我的声音", "知雅", "知远", "小暖"), names(edit.getVoiceAdapter().items));
        assertEquals(0, edit.getVoiceAdapter().selectedPosition);

        // play generates the voice, then plays it; a second play replays it
        type(edit, "txt_content", "大家好");
        // The counter counts characters, so 大家好 gives 3.
        assertEquals("已输入3字", text(edit, "lab_text_num"));
        ((SKSliderView) view(edit, "speed_view")).slider.setValue(0.9f);
        ((SKSliderView) view(edit, "volume_view")).slider.setValue(70f);
        click(edit, "btn_play");
        settle(3000);
        // The first play generates a voice, and its url is kept to compare against later requests.
        String first = lastTryListen();
        assertPlays(server.url() + first, edit.mediaPlayer);
        assertEquals("停止", text(edit, "btn_play"));
        // btn_play toggles between 停止 while playing and 试听 when stopped.
        click(edit, "btn_play");
        assertEquals("试听", text(edit, "btn_play"));
        click(edit, "btn_play");
        // The replay must reuse the generated voice, so the last voice request is unchanged.
        assertEquals(first, lastTryListen());
        assertEquals("停止", text(edit, "btn_play"));

        // save after a change makes the voice again and hands it to the editor
        type(edit, "txt_content", "大家好，欢迎");
        click(edit, "btn_ok");
        settle(3000);
        // Changed text makes the earlier voice stale, so saving generates a new url.
        assertNotEquals(first, lastTryListen());
        assertTrue(edit.isFinishing());
        assertReleasedWhenEnded(edit, edit.mediaPlayer);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("大家好，欢迎", text(editor, "txt_content"));
        // The editor receives the new url together with the chosen voice id and the speed and
        // volume as strings.
        assertEquals(lastTryListen(), editor.editData.getVoiceUrl());
        assertEquals("my-voice-01", editor.editData.getVoiceId());
        assertEquals("25", editor.editData.getVoiceSpeed());
        assertEquals("70", editor.editData.getVoiceVolume());
    }

    @Test
    public void chooseALibraryVoiceByTypeWithPaging() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The library is opened directly after sign in, with no editor behind it.
        Activity main = signIn("13844400004");
        main.startActivity(new Intent(main, ChooseVoiceActivity.class));
        ChooseVoiceActivity library = (ChooseVoiceActivity) follow();
        settle(1000);
        // Child 1 of status_view must stay hidden while the list has rows.
        View status = ((android.view.ViewGroup) view(library, "status_view")).getChildAt(1);
        assertEquals(List.of("知雅", "知远", "小暖", "老周"), names(library.voiceAdapter.items));
        assertNotEquals(View.VISIBLE, status.getVisibility());

        // custom voices; paging on stays with them and ends
        click(library, "btn_filter");
        pick(library, 1);
        assertEquals(List.of("我的声音"), names(library.voiceAdapter.items));
        // A forced load-more with the custom filter must request with voice_type_id=custom and add
        // nothing, so paging keeps the filter and stops when no more rows come.
        library.getRefreshLayout().autoLoadMore();
        settle(1500);
        assertTrue(String.join("\n", server.log()).contains("voice_customize/?value=&page_size=2&limit=20&voice_type_id=custom"));
        assertEquals(List.of("我的声音"), names(library.voiceAdapter.items));

        // a type, then try one of its voices
        click(library, "btn_filter");
        // Filter position 4 is the type shown as 客服, which holds only 小暖.
        pick(library, 4);
        assertEquals("客服", text(library, "btn_filter"));
        assertEquals(List.of("小暖"), names(library.voiceAdapter.items));
        assertNotEquals(View.VISIBLE, status.getVisibility());
        // The row's listen button plays that voice's sample from the server and switches its label
        // to 停止 until playback ends.
        row(view(library, "list_view"), 0).findViewById(R.id.btn_try_listen).performClick();
        settle(500);
        assertPlays(server.url() + "/files/voice-003-sample.wav", library.mediaPlayer);
        assertEquals("停止", text(library, "btn_try_listen"));
        assertReleasedWhenEnded(library, library.mediaPlayer);
    }
}
