/*
 * Signs in, opens the material search screen and checks that a keyword search narrows the actor
 * page. It then checks that the voice page runs the search box's current words when it becomes the
 * shown page; the fragments are read straight from the pager's adapter.
 */
package com.dalmenex.virtual.ui.material;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;

import com.dalmenex.virtual.AppTest;
import com.dalmenex.virtual.api.model.ActorModel;
import com.dalmenex.virtual.api.model.VoiceModel;

import org.junit.Test;

import app.cast.list.ActorListFragment;
import app.cast.list.VoiceListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QueryMaterialTest extends AppTest {

    @Test
    public void searchFindsMatchingActorsThenVoices() throws Exception {
        signIn("13822200010");
        QueryMaterialActivity query = launch(QueryMaterialActivity.class);
        settle(1500);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) query.viewPager.getAdapter();
        ActorListFragment actors = (ActorListFragment) pages.getItem(0);
        VoiceListFragment voices = (VoiceListFragment) pages.getItem(1);
        EditText input = query.getSearchEdit();
        // The search box already has focus when the screen opens.
        assertTrue(input.hasFocus());

        input.setText("讲师");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        assertEquals(1, actors.actorAdapter.size());
        assertEquals("安然", ((ActorModel) actors.actorAdapter.getItem(0)).getActor_name());

        // the voice page searches for the same words when it is shown
        input.setText("男声");
        // The text changes before the switch, so the voice page searches for 男声 and not the
        // earlier 讲师.
        query.viewPager.setCurrentItem(1);
        settle(2000);
        assertEquals(2, voices.voiceAdapter.size());
        assertEquals("知远", ((VoiceModel) voices.voiceAdapter.getItem(0)).getVoice_name());
    }
}
