/*
 * Hosts a two-page search screen: a ViewPager with an ActorListFragment at index 0 and a
 * VoiceListFragment at index 1, and a MagicIndicator tab strip bound to it. initView finds the
 * pager and indicator, builds the tab titles in page order and listens for the keyboard search
 * action. initData then fills the pager, so it relies on initView having assigned viewPager and
 * magicIndicator first. A search hides the keyboard and posts the typed text to the LiveEventBus
 * channel that matches the visible page.
 */
package com.dalmenex.virtual.ui.material;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import util.AppUtils;
import com.dalmenex.virtual.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.base.BaseActivity;
import app.base.FragmentPageAdapter;

import app.ui.callback.LazyViewFinder;

import app.edit.dialogs.TabPageAdapter;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import app.cast.load.PageChangeListener;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.cast.list.ActorListFragment;
import app.cast.list.VoiceListFragment;

import kotlin.Lazy;

public final class QueryMaterialActivity extends BaseActivity implements TextView.OnEditorActionListener {
    public static final int defaultValue = 0;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public List<String> tabTitles;

    /**
     * Kotlin's lazy runs the finder only on the first getValue and caches the result;
     * getSearchEdit casts that cached value to EditText.
     */
    public final Lazy searchEdit = LazyKt.lazy(new LazyViewFinder(this, 8));

    public final EditText getSearchEdit() {
        return (EditText) searchEdit.getValue();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_query_material;
    }

    @Override
    public final void initData() {
        // Fragments are added in page order, and postQuery relies on that order through
        // getCurrentItem: swapping these two additions would send each query to the other page's
        // channel.
        FragmentPageAdapter adapter = new FragmentPageAdapter(this);
        ActorListFragment actorFragment = new ActorListFragment(false, true);
        adapter.addFragment(actorFragment, null);

        VoiceListFragment voiceFragment = new VoiceListFragment(false, true);
        adapter.addFragment(voiceFragment, null);

        viewPager.setAdapter(adapter);
        //mag indicator绑定viewpager
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
        // The runnable is handed to AppUtils.schedule with a 500 ms delay rather than run at once.
        AppUtils.schedule(this, 500, new androidx.activity.ActionRunnable(7, this));
    }

    @Override
    public final void initView() {
        viewPager = findViewById(R.id.page_view);
        magicIndicator = findViewById(R.id.magic_tab_view);

        // Titles follow the fragment order in initData, so index 0 is the person tab and index 1
        // is the voice tab.
        tabTitles = CollectionsKt.listOf(getString(R.string.material_tab_person), getString(R.string.material_tab_voice));

        EditText searchView = getSearchEdit();
        if (searchView != null) {
            searchView.setOnEditorActionListener(this);
        }

        CommonNavigator magicNavigator = new CommonNavigator(this);
        TabPageAdapter adapter = new TabPageAdapter(7, this);
        magicNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(magicNavigator);

        //设置ViewPage 页面切换监听器
        viewPager.addOnPageChangeListener(new PageChangeListener(1, this));
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed by returning true; any other action returns
        // false, so the view's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            postQuery();
            return true;
        }
        return false;
    }

    public final void postQuery() {
        hideKeyboard(getSearchEdit());
        // Index 1 is the voice page and posts to voiceValueQuery2; every other index, including 0
        // for actors, posts to actorValueQuery2. The text is posted untrimmed, and an empty field
        // is posted as it is.
        if (viewPager.getCurrentItem() == 1) {
            String key = getSearchEdit().getText().toString();
            LiveEventBus.get("voiceValueQuery2").post(key);
        } else {
            String key = getSearchEdit().getText().toString();
            LiveEventBus.get("actorValueQuery2").post(key);
        }

    }
}
