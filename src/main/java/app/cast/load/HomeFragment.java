/*
 * Sets up the home screen. It shows an image banner with a circle indicator, and a three-tab
 * MagicIndicator bound to a ViewPager whose pages are actor, voice and case list fragments.
 * onViewInflated must run before onFirstStart, because it assigns viewPage and magicTab;
 * onFirstStart throws an uninitialized-property exception for either one still null. The toolbar
 * and the collapsing layout are found lazily through HomeViewLookup. As a StateListener, the
 * fragment re-applies ImmersionBar settings each time the collapsing layout reports a scrim
 * change.
 */
package app.cast.load;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.dalmenex.virtual.widget.XCollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.base.BaseFragment;
import app.base.FragmentPageAdapter;
import app.cast.banner.BannerImageAdapter;
import app.cast.list.ActorListFragment;
import app.cast.list.CaseFragment;
import app.cast.list.VoiceListFragment;
import app.edit.dialogs.TabPageAdapter;
import app.widget.tab.StateListener;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.MagicIndicator;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HomeFragment extends BaseFragment<MainActivity> implements StateListener {

    /**
     * Kotlin Lazy caches the first value it computes, null included, so read this only after the
     * layout is inflated.
     */
    public final Lazy bannerBar;
    public final Lazy navBarTitle;

    public HomeFragment() {

        // HomeViewLookup index 0 resolves banner_bar; index 1, like any non-zero index, resolves
        // nav_bar_title.
        bannerBar = LazyKt.lazy(new HomeViewLookup(this, 0));
        navBarTitle = LazyKt.lazy(new HomeViewLookup(this, 1));
    }

    public MagicIndicator magicTab;
    public ViewPager viewPage;
    /**
     * Three tab labels in the order person, voice, demo; this order matches the order of the pages
     * added in onFirstStart.
     */
    public List titles;

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public final void onViewInflated() {

        Banner banner = (Banner) this.findViewById(R.id.home_banner);
        // The banner is optional; if the layout has none, the banner setup is skipped and the rest
        // continues.
        if (banner != null) {
            banner.addBannerLifecycleObserver(this);
            // Two drawable pages, shown in list order: banner_01 first, then banner_02.
            banner.setAdapter(new BannerImageAdapter(this.requireContext(), CollectionsKt.listOf(new Integer[]{R.drawable.banner_01, R.drawable.banner_02})));
            banner.setIndicator(new CircleIndicator(this.requireContext()));
        }

        View pageView = this.findViewById(R.id.page_view);
        // The page view and the tab view are required: checkNotNull throws if the layout lacks
        // either id.
        Intrinsics.checkNotNull(pageView);
        this.viewPage = (ViewPager) pageView;
        View magicView = this.findViewById(R.id.magic_tab_view);
        Intrinsics.checkNotNull(magicView);
        this.magicTab = (MagicIndicator) magicView;
        // Index 0 labels the first page, index 1 the second and index 2 the third, so a change
        // here must match the addFragment order.
        String[] tabTitles = new String[3];
        String personTitle = this.getString(R.string.material_tab_person);
        Intrinsics.checkNotNullExpressionValue(personTitle, "getString(R.string.material_tab_person)");
        tabTitles[0] = personTitle;
        String voiceTitle = this.getString(R.string.material_tab_voice);
        Intrinsics.checkNotNullExpressionValue(voiceTitle, "getString(R.string.material_tab_voice)");
        tabTitles[1] = voiceTitle;
        String demoTitle = this.getString(R.string.material_tab_demo);
        Intrinsics.checkNotNullExpressionValue(demoTitle, "getString(R.string.material_tab_demo)");
        tabTitles[2] = demoTitle;
        this.titles = CollectionsKt.listOf(tabTitles);
        CommonNavigator commonNavigator = new CommonNavigator(this.requireContext());
        commonNavigator.setAdapter(new TabPageAdapter(4, this));
        commonNavigator.setAdjustMode(true);
        MagicIndicator indicator = this.magicTab;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("magicTab");
            throw null;
        }

        // From here the indicator draws its tabs through the CommonNavigator built above.
        indicator.setNavigator(commonNavigator);

        // Lets ImmersionBar adjust the toolbar for the status bar, using the host passed from
        // BaseFragment.
        ImmersionBar.setTitleBar(this.host, (Toolbar) navBarTitle.getValue());
        XCollapsingToolbarLayout collapsingLayout = (XCollapsingToolbarLayout) bannerBar.getValue();
        // If the layout has no banner_bar, no scrim listener is set and onStateChanged is never
        // triggered from it.
        if (collapsingLayout != null) {
            collapsingLayout.setOnScrimsListener(this);
        }
    }

    @Override
    public final void onFirstStart() {

        // Pages are added in title order: actor list for person, voice list for voice, case
        // fragment for demo.
        FragmentPageAdapter pagerAdapter = new FragmentPageAdapter(this);
        pagerAdapter.addFragment(new ActorListFragment(false, false), null);

        pagerAdapter.addFragment(new VoiceListFragment(false, false), null);

        pagerAdapter.addFragment(new CaseFragment(), null);

        // viewPage is assigned in onViewInflated; if that has not run, this throws instead of
        // continuing.
        ViewPager pager = this.viewPage;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPage");
            throw null;
        }

        pager.setAdapter(pagerAdapter);
        MagicIndicator indicator = this.magicTab;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("magicTab");
            throw null;
        }

        ViewPager boundPager = this.viewPage;
        if (boundPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPage");
            throw null;
        }

        // Keeps the indicator in step with the pager's scrolling and page selection, so the
        // adapter must be set before this call.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, boundPager);
    }

    @Override
    public final void onStateChanged(boolean scrim) {

        // Each scrim change, shown or hidden, re-initializes the immersion bar so the status bar
        // matches the collapsing state.
        this.getImmersionBar().init();
    }
}
