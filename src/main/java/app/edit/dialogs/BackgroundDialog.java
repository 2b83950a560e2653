/*
 * Builds a bottom-anchored dialog whose three pages sit in a ViewPager driven by a MagicIndicator
 * tab strip. setupView fills dataList first, because the TabPageAdapter with variant 0 reads it
 * for the tab count and titles. It then binds the pager to the tab strip. Last, it subscribes two
 * CanvasChangeHandler instances to the canvasRatioChange and canvasBGChange bus events, tied to
 * this fragment's lifecycle. Each page receives the same argIsHorizontal flag that was passed to
 * the constructor.
 */
package app.edit.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseDialogFragment;
import app.base.FragmentPageAdapter;
import app.base.ClickHandler;
import app.canvas.background.BgImageUploadFragment;
import app.canvas.background.ColorBackgroundFragment;
import app.canvas.background.ImageBackgroundFragment;
import app.flow.countdown.LiveEventObserver;

import com.dalmenex.virtual.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

import kotlin.jvm.internal.Intrinsics;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 绘制背景的设置界面
 */
public final class BackgroundDialog extends BaseDialogFragment {
    /**
     * Orientation of the drawn content, fixed at construction and copied into every page's
     * arguments.
     */
    public final boolean horizontal;
    public ViewPager viewPage;
    /**
     * Three titles in the same order as the three pages added in setupView; the tab strip sizes
     * itself from this list, so the two must stay in step.
     */
    public List dataList;
    public MagicIndicator magicTab;
    /**
     * Read by CanvasChangeHandler, which casts it to AIEditActivity; while it is null, both bus
     * handlers do nothing.
     */
    public BackgroundCallback activity;
    public static final int INITIAL_TAB = 0;

    /**
     * @param horizontal 绘制内容的方向，true：横屏，false：竖屏
     */
    public BackgroundDialog(boolean horizontal) {
        super();
        this.horizontal = horizontal;
        // Inherited window settings: a light 0.1 dim, a transparent background, pinned to the
        // bottom at full width, with the bottom animation style.
        dimAmount = 0.1f;
        transparentBackground = true;
        gravity = Gravity.BOTTOM;
        fullWidth = true;
        windowAnimationStyle = R.style.BottomAnimStyle;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.background_dialog;
    }

    @Override
    public void setupView(View view) {
        // This must run before the navigator adapter is attached, because TabPageAdapter variant 0
        // throws UninitializedPropertyAccessException while dataList is still null.
        dataList = CollectionsKt.listOf(new String[]{
                getString(R.string.edit_tool_tab_upload_title),
                getString(R.string.edit_tool_tab_public_title),
                getString(R.string.edit_tool_tab_color_title)});
        View pageView = view.findViewById(R.id.page_view);
        // Fails fast with a NullPointerException if the layout has no page_view.
        Intrinsics.checkNotNull(pageView);
        viewPage = (ViewPager) pageView;
        magicTab = view.findViewById(R.id.magic_tab_view);

        view.findViewById(R.id.tool_button_ok).setOnClickListener(new ClickHandler(2, this));
        CommonNavigator navigator = new CommonNavigator(requireContext());
        // Variant 0 makes the adapter read this dialog's dataList, and makes each tab tap select
        // the pager page with the same index.
        navigator.setAdapter(new TabPageAdapter(0, this));
        magicTab.setNavigator(navigator);

        FragmentPageAdapter adapter = new FragmentPageAdapter(this);
        // Pages are added in the same order as the titles in dataList, so tab i shows page i.
        Fragment fragment = new BgImageUploadFragment();
        Bundle args = new Bundle();
        args.putBoolean("argIsHorizontal", horizontal);
        fragment.setArguments(args);
        adapter.addFragment(fragment, null);
        fragment = new ImageBackgroundFragment();
        args = new Bundle();
        args.putBoolean("argIsHorizontal", horizontal);
        fragment.setArguments(args);
        adapter.addFragment(fragment, null);
        fragment = new ColorBackgroundFragment();
        args = new Bundle();
        args.putBoolean("argIsHorizontal", horizontal);
        fragment.setArguments(args);
        adapter.addFragment(fragment, null);
        viewPage.setAdapter(adapter);
        // Binding keeps the tab strip in step with swipes of the pager; taps go the other way,
        // through TabClickListener.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicTab, viewPage);

        // Handler variant 0 casts its payload to Boolean, so it belongs on the ratio event;
        // variant 1 expects an ElementBGModel on the background event.
        CanvasChangeHandler changeHandler = new CanvasChangeHandler(this, 0);
        LiveEventObserver observer = new LiveEventObserver(1, changeHandler);
        Observable bus = LiveEventBus.get("canvasRatioChange");
        Intrinsics.checkNotNullExpressionValue(bus, "get<EVENT>(tag)");
        // Observing with this fragment as owner ties the subscription to its lifecycle.
        bus.observe(this, observer);

        changeHandler = new CanvasChangeHandler(this, 1);
        observer = new LiveEventObserver(1, changeHandler);
        bus = LiveEventBus.get("canvasBGChange");
        Intrinsics.checkNotNullExpressionValue(bus, "get<EVENT>(tag)");
        bus.observe(this, observer);
    }
}
