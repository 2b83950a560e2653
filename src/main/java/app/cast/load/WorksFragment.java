/*
 * Shows works in a two-page pager, with video first and voice second, plus a bound tab strip and a
 * toolbar offset by ImmersionBar. onViewInflated finds the pager and tab strip, sets the titles
 * and navigator, and wires the search button. onFirstStart then fills the pager, so it needs those
 * views to be set already.
 */
package app.cast.load;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

import app.edit.dialogs.TabPageAdapter;
import app.base.BaseFragment;
import app.base.ClickHandler;
import app.base.FragmentPageAdapter;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import kotlin.LazyKt;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class WorksFragment extends BaseFragment<MainActivity> {

    public static final int defaultPosition = 0;

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    public List<String> titles;

    /**
     * WorksViewLookup resolves these on the first getValue call. Index 1 falls to its default case
     * and gives nav_bar_title; index 0 gives btn_search.
     */
    public final Lazy toolbar = LazyKt.lazy(new WorksViewLookup(this, 1));
    public final Lazy searchButton = LazyKt.lazy(new WorksViewLookup(this, 0));

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_works;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onFirstStart() {


        FragmentPageAdapter tabsAdapter = new FragmentPageAdapter(this);

        // The page titles use the same strings as the titles list, which keeps page order and tab
        // text in step.
        WorkVideoFragment videoFragment = new WorkVideoFragment(false);
        tabsAdapter.addFragment(videoFragment, getString(R.string.works_tab_title_video));
        WorkVoiceFragment voiceFragment = new WorkVoiceFragment(false);
        tabsAdapter.addFragment(voiceFragment, getString(R.string.works_tab_title_voice));

        // viewPager is assigned in onViewInflated. If that has not run, this line throws
        // NullPointerException.
        viewPager.setAdapter(tabsAdapter);

        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onViewInflated() {

        ImmersionBar.setTitleBar(host, (Toolbar)toolbar.getValue());

        viewPager = (ViewPager) findViewById(R.id.page_view);
        magicIndicator = (MagicIndicator)findViewById(R.id.magic_tab_view);

        String videoTitle = getString(R.string.works_tab_title_video);
        String voiceTitle = getString(R.string.works_tab_title_voice);
        // The order matches the pages added in onFirstStart: video first, then voice.
        titles = CollectionsKt.listOf(videoTitle, voiceTitle);

        CommonNavigator navigator = new CommonNavigator(requireContext());
        navigator.setAdapter(new TabPageAdapter(6, this));
        magicIndicator.setNavigator(navigator);

        // The listener is attached only when the layout has a btn_search view.
        View searchView = (View) searchButton.getValue();
        if (searchView != null) {
            searchView.setOnClickListener(new ClickHandler(8, this));
        }
    }
}
