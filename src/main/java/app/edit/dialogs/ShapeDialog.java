/*
 * A bottom sheet with two TextureFragment pages, public and the user's own, under a tab strip
 * whose titles come from dataList. It listens on the "textureImgChange" bus for as long as it
 * lives. Each value goes to DispatchLambda kind 3, which puts the texture on the host's canvas.
 */
package app.edit.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalmenex.virtual.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;
import java.util.List;

import app.base.BaseDialogFragment;
import app.base.FragmentPageAdapter;
import app.canvas.background.TextureFragment;
import app.flow.countdown.LiveEventObserver;
import app.ui.callback.DispatchLambda;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 贴图设置界面: the public textures and the user's own, one page each; a chosen texture goes on
 * the host's canvas as a chartlet.
 */
public final class ShapeDialog extends BaseDialogFragment {
    /**
     * viewPage, dataList and magicTab are all set in setupView and stay null before it.
     */
    public ViewPager viewPage;
    public List dataList;
    public MagicIndicator magicTab;
    /** DispatchLambda kind 3 casts this to AIEditActivity; while it is null a texture does nothing. */
    public BackgroundCallback host;

    public ShapeDialog() {
        super();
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
        // The titles follow the pages added below: public, then the user's own.
        dataList = Arrays.asList(getString(R.string.edit_tool_tab_public_title), getString(R.string.edit_tool_tab_upload_title));
        viewPage = view.findViewById(R.id.page_view);
        magicTab = view.findViewById(R.id.magic_tab_view);
        // The OK button only dismisses; textures take effect through the bus, not here.
        view.findViewById(R.id.tool_button_ok).setOnClickListener(v -> dismiss());
        CommonNavigator navigator = new CommonNavigator(requireContext());
        navigator.setAdapter(new TabPageAdapter(1, this));
        magicTab.setNavigator(navigator);

        FragmentPageAdapter adapter = new FragmentPageAdapter(this);
        // True then false, so page 0 is public and page 1 the user's own, in the same order as the
        // titles.
        for (boolean isPublic : new boolean[]{true, false}) {
            TextureFragment fragment = new TextureFragment();
            Bundle args = new Bundle();
            args.putBoolean("argIsPublic", isPublic);
            fragment.setArguments(args);
            adapter.addFragment(fragment, null);
        }
        viewPage.setAdapter(adapter);
        // Ties the tab strip and the pager together, so each follows the other.
        ViewPagerHelper.bind(magicTab, viewPage);

        // Observed with this dialog as lifecycle owner, so events stop reaching it when it is
        // destroyed.
        LiveEventBus.get("textureImgChange").observe(this, new LiveEventObserver(1, new DispatchLambda(3, this)));
    }
}
