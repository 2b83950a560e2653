/*
 * Hosts a search bar over a two-page pager, with a tab strip bound to the pager. The first page
 * lists actors and the second lists voices. onViewInflated finds the pager, tab strip and titles
 * and attaches the editor, filter and title-bar handlers. onFirstStart then builds the filter
 * menus, starts the type loaders and fills the pager, so it relies on the views set earlier. A
 * search action posts the typed text under a LiveEventBus key chosen by the current page, and
 * onStateChanged recolours the search bar for dark or light state.
 */
package app.cast.load;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

import app.edit.dialogs.TabPageAdapter;
import app.base.BaseFragment;
import app.base.ClickHandler;
import app.base.FragmentPageAdapter;
import app.flow.countdown.LiveEventObserver;
import app.ui.callback.DispatchLambda;
import app.cast.list.ActorListFragment;
import app.cast.list.VoiceListFragment;
import app.ui.common.ItemFactory;
import androidx.core.content.ContextCompat;
import kotlin.Lazy;
import kotlin.LazyKt;
import util.KeyboardUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import popup.MenuItem;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.widget.tab.StateListener;

import app.network.VideoRepository;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MaterialFragment extends BaseFragment<MainActivity>
        implements StateListener, TextView.OnEditorActionListener, SearchHost
{

    public static final int defaultPosition = 0;

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    public List<String> titles;

    /**
     * Filter menus for the two pages, built in onFirstStart. Each starts with the all, custom and
     * general entries in that order.
     */
    public ArrayList<MenuItem> actorList, voiceList;
    /**
     * Starts as the all title with index 0, which matches the entry at the head of both menu
     * lists.
     */
    public TabModel selectedFilter;

    /**
     * Each view is resolved by QueryViewLookup on the first getValue call and then kept by the
     * Lazy, so later reads return the same object without a new lookup.
     */
    public final Lazy toolbar = LazyKt.lazy(new QueryViewLookup(this, 2));
    public final Lazy searchInput = LazyKt.lazy(new QueryViewLookup(this, 3));
    public final Lazy searchBar = LazyKt.lazy(new QueryViewLookup(this, 1));
    public final Lazy filterButton = LazyKt.lazy(new QueryViewLookup(this, 0));
    public final Lazy repositoryLazy = LazyKt.lazy(ItemFactory.MATERIAL_REPOSITORY);

    /** The repository the type loaders read the actor and voice types from. */
    public final VideoRepository videoRepository() {
        // The cast is needed because the Lazy holds an untyped value. The
        // ItemFactory.MATERIAL_REPOSITORY initializer runs only on the first call.
        return (VideoRepository) repositoryLazy.getValue();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_material;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onFirstStart() {

        // This is the same string as the first entry of each menu list, so the initial filter
        // agrees with the menus.
        String allTitle = getString(R.string.filter_tab_all);

        selectedFilter = new TabModel(allTitle, 0);
        actorList = CollectionsKt.arrayListOf(
                new MenuItem(getString(R.string.filter_tab_all), null, 6),
                new MenuItem(getString(R.string.filter_tab_custom), null, 6),
                new MenuItem(getString(R.string.filter_tab_general), null, 6)
        );

        // Built from new MenuItem objects rather than sharing those in actorList, so changing an
        // item in one list leaves the other list alone.
        voiceList = CollectionsKt.arrayListOf(
                new MenuItem(getString(R.string.filter_tab_all), null, 6),
                new MenuItem(getString(R.string.filter_tab_custom), null, 6),
                new MenuItem(getString(R.string.filter_tab_general), null, 6)
        );

        // Both loaders run in this fragment's lifecycle scope, so they are cancelled when that
        // lifecycle ends. They run alongside each other, and the pager setup below does not wait
        // for them.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActorTypeLoader(this));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoiceTypeLoader(this));

        // Pages are added in order, so page 0 is the actor list and page 1 is the voice list.
        // submitSearch depends on this order.
        FragmentPageAdapter tabsAdapter = new FragmentPageAdapter(this);

        tabsAdapter.addFragment(new ActorListFragment(true, true), null);
        tabsAdapter.addFragment(new VoiceListFragment(true, true), null);
        // viewPager is assigned in onViewInflated. If that has not run yet, this line throws
        // NullPointerException.
        viewPager.setAdapter(tabsAdapter);

        // Links the tab strip to the pager so that swipes and tab selection stay in step.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.addOnPageChangeListener(new PageChangeListener(0, this));

        // The observer is registered with this fragment as its lifecycle owner, so it is tied to
        // the fragment's lifecycle.
        Observable observable = LiveEventBus.get("filterTitleObserve");
        observable.observe(this, new LiveEventObserver(1, new DispatchLambda(8, this)));

        util.AppUtils.schedule(this, 500L, new androidx.activity.ActionRunnable(6, this));
    }

    @Override
    public void onViewInflated() {

        // The pager and tab strip must be assigned here, before onFirstStart uses them.
        viewPager = (ViewPager) findViewById(R.id.page_view);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_tab_view);

        String personTitle = getString(R.string.material_tab_person);
        String voiceTitle = getString(R.string.material_tab_voice);
        // The order matches the pages added in onFirstStart: person first, then voice.
        titles = CollectionsKt.listOf(personTitle, voiceTitle);

        EditText input = (EditText) searchInput.getValue();
        // When the layout has no such view, the null check skips attaching the listener instead of
        // crashing.
        if (input != null) {
            input.setOnEditorActionListener(this);
        }

        CommonNavigator navigator = new CommonNavigator(requireContext());
        navigator.setAdapter(new TabPageAdapter(5, this));
        magicIndicator.setNavigator(navigator);

        // Uses ImmersionBar to offset the toolbar below the status bar.
        ImmersionBar.setTitleBar(host, (Toolbar) toolbar.getValue());

        TextView filterView = (TextView) filterButton.getValue();
        if (filterView != null) {
            filterView.setOnClickListener(new ClickHandler(7, this));
        }
    }

    // Switches the background colour of the shaped search bar.
    @Override
    public void onStateChanged(boolean isDark) {

        ShapeDrawableBuilder builder = ((ShapeLinearLayout) searchBar.getValue()).getShapeDrawableBuilder();

        // Both branches clear the gradient so the solid colour is what shows, then a() applies
        // it.
        if (isDark) {

            Context context = requireContext();
            builder.solidColor = ContextCompat.getColor(context, R.color.black5);
            builder.solidGradientColors = null;

            builder.intoBackground();
        } else {

            Context context = requireContext();
            builder.solidColor = ContextCompat.getColor(context, R.color.white75);
            builder.solidGradientColors = null;

            builder.intoBackground();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed: it hides the keyboard and searches. Returning false
        // leaves every other action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(v);
            submitSearch();
            return true;
        }
        return false;
    }

    // Posts the typed text to the list shown on the current page.
    public void submitSearch() {

        // Example: with the voice page showing, getCurrentItem returns 1 and the text goes to
        // "voiceValueQuery2". Page 0, or any other index, sends it to "actorValueQuery2".
        if (viewPager.getCurrentItem() == 1) {
            String search = ((EditText) searchInput.getValue()).getText().toString();
            LiveEventBus.get("voiceValueQuery2").post(search);
        } else {
            String search = ((EditText) searchInput.getValue()).getText().toString();
            LiveEventBus.get("actorValueQuery2").post(search);
        }

    }
}
