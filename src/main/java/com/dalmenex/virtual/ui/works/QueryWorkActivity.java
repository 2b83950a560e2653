/*
 * Hosts a search screen with a video works page and a voice works page, each a fragment created in
 * search mode, under a tab indicator bound to the pager. Pressing the keyboard's search action
 * hides the keyboard and posts the typed text on an event bus key chosen by the current page:
 * "voiceWorkQuery" for page 1 and "videoWorkQuery" otherwise. initView must run before initData,
 * because initData reads viewPager and magicIndicator, which only initView assigns.
 */
package com.dalmenex.virtual.ui.works;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.base.FragmentPageAdapter;

import app.ui.callback.LazyViewFinder;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import util.AppUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Lazy;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.cast.load.PageChangeListener;

import kotlin.jvm.internal.Intrinsics;

import app.edit.dialogs.TabPageAdapter;

public final class QueryWorkActivity extends BaseActivity implements TextView.OnEditorActionListener {
    /**
     * Kept in the same order as the pages that initData adds: video first, then voice.
     */
    public List<String> tabTitles;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    /**
     * Looked up on first access; performSearch throws if it is missing, while initView tolerates
     * its absence.
     */
    public final Lazy searchInput = LazyKt.lazy(new LazyViewFinder(this, 14));
    public static final int INITIAL_PAGE_INDEX = 0;

    public final EditText getSearchInput() {
        return (EditText) this.searchInput.getValue();
    }

    /**
     * Page 1 is the voice fragment because initData adds it second, so any other page, which here
     * means page 0, searches videos.
     */
    public final void performSearch() {
        hideKeyboard(getSearchInput());
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPage");
            throw null;
        }
        if (viewPager.getCurrentItem() == 1) {
            EditText searchInput = getSearchInput();
            Intrinsics.checkNotNull(searchInput);
            String query = searchInput.getText().toString();
            LiveEventBus.get("voiceWorkQuery").post(query);
            return;
        }
        EditText searchInput = getSearchInput();
        Intrinsics.checkNotNull(searchInput);
        String query = searchInput.getText().toString();
        LiveEventBus.get("videoWorkQuery").post(query);
    }

    @Override
    public final int getLayoutId() {
        return com.dalmenex.virtual.R.layout.activity_query_work;
    }

    @Override
    public final void initData() {
        FragmentPageAdapter pagerAdapter = new FragmentPageAdapter(this);
        String videoTitle = getString(com.dalmenex.virtual.R.string.works_tab_title_video);
        pagerAdapter.addFragment(new WorkVideoFragment(true), videoTitle);
        String voiceTitle = getString(com.dalmenex.virtual.R.string.works_tab_title_voice);
        pagerAdapter.addFragment(new WorkVoiceFragment(true), voiceTitle);
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPage");
            throw null;
        }
        viewPager.setAdapter(pagerAdapter);
        MagicIndicator magicIndicator = this.magicIndicator;
        if (magicIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("magicTab");
            throw null;
        }
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPage");
            throw null;
        }
        ViewPagerHelper.bind(magicIndicator, viewPager2);
        // Starting with isSearchVoice set opens the voice page instead of the video page.
        if (getBooleanArg("isSearchVoice")) {
            ViewPager viewPager3 = this.viewPager;
            if (viewPager3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewPage");
                throw null;
            }
            viewPager3.setCurrentItem(1);
        }
        // A further action on this activity is scheduled to run 500 ms after setup.
        AppUtils.schedule(this, 500L, new androidx.activity.ActionRunnable(12, this));
    }

    @Override
    public final void initView() {
        // Both views are required, so a missing one fails the null check here rather than later.
        View pageView = findViewById(com.dalmenex.virtual.R.id.page_view);
        Intrinsics.checkNotNull(pageView);
        this.viewPager = (ViewPager) pageView;
        View tabView = findViewById(com.dalmenex.virtual.R.id.magic_tab_view);
        Intrinsics.checkNotNull(tabView);
        this.magicIndicator = (MagicIndicator) tabView;
        String videoTitle = getString(com.dalmenex.virtual.R.string.works_tab_title_video);
        Intrinsics.checkNotNullExpressionValue(videoTitle, "getString(R.string.works_tab_title_video)");
        String voiceTitle = getString(com.dalmenex.virtual.R.string.works_tab_title_voice);
        Intrinsics.checkNotNullExpressionValue(voiceTitle, "getString(R.string.works_tab_title_voice)");
        // Titles are read again here because initView runs before initData has built the pages.
        this.tabTitles = CollectionsKt.listOf(videoTitle, voiceTitle);
        TextView searchInput = getSearchInput();
        if (searchInput != null) {
            searchInput.setOnEditorActionListener(this);
        }
        CommonNavigator magicNavigator = new CommonNavigator(this);
        magicNavigator.setAdapter(new TabPageAdapter(11, this));
        MagicIndicator magicIndicator = this.magicIndicator;
        if (magicIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("magicTab");
            throw null;
        }
        magicIndicator.setNavigator(magicNavigator);
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageChangeListener(2, this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPage");
            throw null;
        }
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the search action searches. Any other action returns false so the default editor
        // handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        performSearch();
        return true;
    }
}
