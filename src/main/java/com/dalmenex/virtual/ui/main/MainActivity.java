/*
 * Hosts four content fragments behind a bottom TabLayout that has an extra disabled placeholder
 * tab at position 2. Visible positions 0, 1, 3 and 4 therefore map to fragment, title and icon
 * indices 0 to 3. initView fills tabTitles, which initData and onTabSelected then read, so
 * initView has to run first. initData registers the listener before adding tabs. onTabSelected
 * creates fragments on first use, hides the others and recolors every tab. Back press requires a
 * second press to exit, onNewIntent selects a tab from an index argument, and handleAppVersion may
 * show an upgrade dialog.
 */
package com.dalmenex.virtual.ui.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import util.AppUtils;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.AppVersionModel;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.view.ShapeButton;

import app.base.BaseActivity;
import app.base.ClickHandler;

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;

import app.ui.callback.UpgradeDialog;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.text.StringsKt;

import util.DensityUtil;

import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;

import app.cast.load.HomeFragment;
import app.cast.load.MainActivityTask;
import app.cast.load.MainViewLookup;
import app.cast.load.MaterialFragment;
import app.cast.load.ProfileFragment;
import app.cast.load.WorksFragment;

import toast.ToastUtils;

import com.orhanobut.logger.Logger;

import app.ui.common.ItemFactory;

import kotlin.Lazy;

import auth.AuthRepository;

public final class MainActivity extends BaseActivity implements OnTabSelectedListener {

    public static final MainActivityStarter companion = new MainActivityStarter();
    public HomeFragment homeFragment;   // 首页
    public MaterialFragment materialFragment; // 素材
    public WorksFragment worksFragment; // 作品
    public ProfileFragment mineFragment;     // 我的
    /**
     * Set by the first back press; while it is true, the next back press finishes the activity.
     */
    public boolean exitPending;        // 是否退出中
    /**
     * Four title strings indexed by fragment index, not tab position. The list is null until
     * initView runs.
     */
    public ArrayList tabTitles; // 标签数据

    /**
     * Each value is resolved on the first getValue call. Callers cast the tab lookup to TabLayout
     * and the make-button lookup to TextView.
     */
    public final Lazy authRepositoryLazy;
    public final Lazy tabLayoutLazy;
    public final Lazy makeButtonLazy;

    /**
     * Both icon lists use fragment index order (home, material, works, mine), matching tabTitles;
     * tabResPressed holds the selected-state icons.
     */
    public final ArrayList tabRes = CollectionsKt.arrayListOf(Integer.valueOf(R.drawable.tab_home_off), Integer.valueOf(R.drawable.tab_material_off), Integer.valueOf(R.drawable.tab_work_off), Integer.valueOf(R.drawable.tab_my_off));
    public final ArrayList tabResPressed = CollectionsKt.arrayListOf(Integer.valueOf(R.drawable.tab_home_on), Integer.valueOf(R.drawable.tab_material_on), Integer.valueOf(R.drawable.tab_work_on), Integer.valueOf(R.drawable.tab_my_on));


    public MainActivity() {
        authRepositoryLazy = LazyKt.lazy(ItemFactory.MAIN_AUTH_REPOSITORY);
        tabLayoutLazy = LazyKt.lazy(new MainViewLookup(this, 1));
        makeButtonLazy = LazyKt.lazy(new MainViewLookup(this, 0));
    }

    // Shows the upgrade dialog when the server reports a newer version than this build.
    public static final void handleAppVersion(MainActivity activity, AppVersionModel model) {
        // Only a version code strictly greater than this constant shows the dialog; an equal or
        // lower code returns without doing anything.
        if (model.getApp_version_code() > 20230770) {
            String downUrl = model.getApp_download_address();
            // The check is case-sensitive, so any address not starting with lowercase "http" gets
            // the fixed base prefixed. For example, "/apk/a.apk" becomes the base followed by
            // "/apk/a.apk".
            if (!StringsKt.startsWith(downUrl, "http", false)) {
                downUrl = "https://downloads.example".concat(downUrl);
            }
            String tip = activity.getString(R.string.upgrade_msg_tip);
            // The tip format receives two arguments, version name first and update notes second,
            // so the string's placeholders must follow that order.
            String message = String.format(tip,
                    Arrays.copyOf(new Object[]{model.getApp_version_name(), model.getApp_update_notes()}, 2));
            UpgradeDialog dialog = new UpgradeDialog(activity);
            dialog.forced = model.getApp_isUpdate();
            if (dialog.forced) {
                // cancelButton and tipView are lazily resolved dialog views; each is null-checked
                // before use.
                View cancelButton = (ShapeButton) dialog.cancelButton.getValue();
                if (cancelButton != null) {
                    cancelButton.setVisibility(View.GONE);
                }
            }
            dialog.downloadUrl = downUrl;
            TextView messageView = (TextView) dialog.tipView.getValue();
            if (messageView != null) {
                messageView.setText(message);
            }
            dialog.show();
        }
    }

    @Override
    public final void onTabSelected(Tab tab) {
        int selected;
        if (tab == null) return;
        selected = tab.getPosition();
        // Position 2 is the empty placeholder tab, so later tabs shift down by one.
        if (selected != 2) {
            if (selected > 2) selected--;
            var fm = getSupportFragmentManager();
            var ft = fm.beginTransaction();
            // Each fragment that has already been created goes through ft.hide. The selected fragment
            // is then created on first use and added to home_container, or passed to ft.show if it
            // already exists.
            if (homeFragment != null) {
                ft.hide(homeFragment);
            }
            if (materialFragment != null) {
                ft.hide(materialFragment);
            }
            if (worksFragment != null) {
                ft.hide(worksFragment);
            }
            if (mineFragment != null) {
                ft.hide(mineFragment);
            }
            // Fragments are added once and afterwards only hidden or shown, never replaced, so
            // each keeps its instance across tab switches.
            switch (selected) {
                case 0:
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        ft.add(R.id.home_container, homeFragment);
                    } else {
                        ft.show(homeFragment);
                    }
                    break;
                case 1:
                    if (materialFragment == null) {
                        materialFragment = new MaterialFragment();
                        ft.add(R.id.home_container, materialFragment);
                    } else {
                        ft.show(materialFragment);
                    }
                    break;
                case 2:
                    if (worksFragment == null) {
                        worksFragment = new WorksFragment();
                        ft.add(R.id.home_container, worksFragment);
                    } else {
                        ft.show(worksFragment);
                    }
                    break;
                case 3:
                    if (mineFragment == null) {
                        mineFragment = new ProfileFragment();
                        ft.add(R.id.home_container, mineFragment);
                    } else {
                        ft.show(mineFragment);
                    }
                    break;
            }
            ft.commit();
            var count = tabTitles.size();
            for (var index = 0; index < count; ++index) {
                var tabLayout = (TabLayout) tabLayoutLazy.getValue();
                // Maps each fragment index back to its tab position by skipping the placeholder:
                // index 2 reads tab 3 and index 3 reads tab 4. Tabs that are missing or have no
                // custom view are skipped through the null checks.
                Tab indexTab = tabLayout == null ? null : tabLayout.getTabAt(index > 1 ? index + 1 : index);
                View content = indexTab == null ? null : indexTab.getCustomView();
                var iv = (ImageView) (content == null ? null : content.findViewById(R.id.tab_content_image));
                var tv = (TextView) (content == null ? null : content.findViewById(R.id.tab_content_text));
                // The selected index gets the pressed icon and the accent text color; every other
                // index gets the off icon and dark gray text.
                if (index == selected) {
                    if (iv != null) {
                        iv.setImageResource(((Number) tabResPressed.get(index)).intValue());
                    }
                    if (tv != null) {
                        tv.setTextColor(getResources().getColor(R.color.common_accent_color, null));
                    }
                } else {
                    if (iv != null) {
                        iv.setImageResource(((Number) tabRes.get(index)).intValue());
                    }
                    if (tv != null) {
                        tv.setTextColor(getResources().getColor(android.R.color.darker_gray, null));
                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (exitPending) {
            finish();
            return;
        }
        var tabLayout = (TabLayout) tabLayoutLazy.getValue();
        if (tabLayout != null) {
            // The first press also jumps back to the home tab at position 0. If that tab was not
            // already selected, onTabSelected runs and shows the home fragment.
            var tab = tabLayout.getTabAt(0);
            if (tab != null) tab.select();
        }
        exitPending = true;

        ToastUtils.show(com.dalmenex.virtual.R.string.main_exit_hint);

        // Schedules a MainActivityTask variant 0 on this activity 2000 ms after the first press.
        AppUtils.schedule(this, 2000L, new MainActivityTask(this, 0));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        var format = "Exit app";
        var formatArgs = new Object[0];
        Logger.d(format, formatArgs);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The argument is a fragment index from 0 to 3 and is converted to a tab position the same
        // way onTabSelected does, so 2 becomes 3 and 3 becomes 4.
        int index = getIntArg("fragmentIndex");
        if (index > 1) index = index + 1;
        TabLayout tabLayout = (TabLayout) tabLayoutLazy.getValue();
        Tab tabAt = tabLayout.getTabAt(index);
        // Positions outside the tab range make getTabAt return null and are ignored.
        if (tabAt != null) tabAt.select();
    }

    @Override
    public final void initData() {
        TabLayout tabLayout = (TabLayout) tabLayoutLazy.getValue();
        if (tabLayout != null) {
            // TabLayout checks, so a repeated initData does not register this listener twice.
            {
                tabLayout.addOnTabSelectedListener(this);
            }
            int count = tabTitles.size();
            for (int index = 0; index < count; ++index) {
                // Only the very first tab added is selected on adding. Because the listener is
                // already registered, that selection goes through onTabSelected, which creates and
                // shows the home fragment.
                boolean noTabs = tabLayout.getTabCount() == 0;
                // The placeholder is inserted just before title index 2, giving positions 0 home,
                // 1 material, 2 placeholder, 3 works and 4 mine.
                if (index == 2) {
                    // Empty, disabled placeholder tab in the middle slot.
                    var hiddenTab = new View(this);
                    Tab placeholderTab = tabLayout.newTab();
                    placeholderTab.setCustomView(hiddenTab);
                    hiddenTab.setEnabled(false);
                    // setCustomView has to come first: the bare View has no layout params until
                    // the tab places it in its own view.
                    hiddenTab.getLayoutParams().width = DensityUtil.dpToPx(55);
                    tabLayout.addTab(placeholderTab, noTabs);
                }
                Tab newTab = tabLayout.newTab();
                View tabContent = LayoutInflater.from(this).inflate(R.layout.home_tab_content, null);
                View tabImage = tabContent.findViewById(R.id.tab_content_image);
                ((ImageView) tabImage).setImageResource(((Number) tabRes.get(index)).intValue());
                View tabText = tabContent.findViewById(R.id.tab_content_text);
                ((TextView) tabText).setText((CharSequence) tabTitles.get(index));
                newTab.setCustomView(tabContent);
                tabLayout.addTab(newTab, noTabs);
            }
        }
        // Schedules a MainActivityTask variant 1 on this activity 1000 ms after the tabs are
        // built.
        AppUtils.schedule(this, 1000L, new MainActivityTask(this, 1));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public final void initView() {
        // The title order must match tabRes and tabResPressed, because all three are read with the
        // same fragment index.
        String[] tabTitles = new String[4];


        String mainTabIndex = getString(R.string.main_tab_index);
        tabTitles[0] = mainTabIndex;
        String mainTabMaterial = getString(R.string.main_tab_material);
        tabTitles[1] = mainTabMaterial;
        String mainTabWorks = getString(R.string.main_tab_works);
        tabTitles[2] = mainTabWorks;
        String mainTabMine = getString(R.string.main_tab_mine);
        tabTitles[3] = mainTabMine;
        this.tabTitles = CollectionsKt.arrayListOf(tabTitles);
        TextView textView = (TextView) makeButtonLazy.getValue();
        if (textView != null) {
            textView.setOnClickListener(new ClickHandler(6, this));
        }
    }

    public final void initListener() {}

    public final void initObserver() {}

    @Override
    public final void onTabUnselected(Tab tab) {}

    @Override
    public final void onTabReselected(Tab tab) {}

    /** The repository behind the version check. */
    public final AuthRepository authRepository() {
        return (AuthRepository) authRepositoryLazy.getValue();
    }
}
