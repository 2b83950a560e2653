/*
 * Handles a tap on one tab title for many screens, casting target to the type that variant names.
 * Page-based screens move their ViewPager to tabIndex, and two of them then rerun their query. The
 * panel and works-list screens instead mark the tab on their indicator, switch a filter value,
 * clear their list and reload. The login screen swaps between two form layouts. TabPageAdapter
 * creates these listeners and renumbers its own variants before passing them in.
 */
package app.edit.dialogs;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dalmenex.virtual.ui.material.QueryMaterialActivity;
import com.dalmenex.virtual.ui.user.LoginActivity;
import com.dalmenex.virtual.ui.works.QueryWorkActivity;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.edit.adapter.VoiceListAdapter;
import app.material.MaterialPanel;
import app.ui.common.BaseListAdapter;
import app.voice.VoicePanel;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.MagicIndicator;

import app.cast.load.HomeFragment;
import app.cast.load.MaterialFragment;
import app.cast.load.WorksFragment;

public final class TabClickListener implements View.OnClickListener {
    /**
     * 0 BackgroundDialog, 1 ShapeDialog, 2 MaterialPanel, 3 VoicePanel, 4 HomeFragment, 5
     * MaterialFragment, 6 WorksFragment, 7 QueryMaterialActivity, 8 LoginActivity, 9
     * QueryWorkActivity, 10 WorkVideoFragment, any other value WorkVoiceFragment. target must be
     * of that type, or the cast throws ClassCastException.
     */
    public final int variant;
    public final Object target;
    /**
     * Zero-based index of the tapped tab, used either as the page index or as the filter selector.
     */
    public final int tabIndex;

    public TabClickListener(int tabIndex, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                BackgroundDialog backgroundDialog = (BackgroundDialog) this.target;
                // A null target passes the cast but fails this check with an exception, before any
                // field is read.
                Intrinsics.checkNotNullParameter(backgroundDialog, "this$0");
                ViewPager viewPager = backgroundDialog.viewPage;
                if (viewPager != null) {
                    viewPager.setCurrentItem(this.tabIndex);
                    return;
                } else {
                    // Throws UninitializedPropertyAccessException when the pager has not been
                    // assigned; the throw after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("viewPage");
                    throw null;
                }
            case 1:
                ShapeDialog shapeDialog = (ShapeDialog) this.target;
                Intrinsics.checkNotNullParameter(shapeDialog, "this$0");
                ViewPager viewPager2 = shapeDialog.viewPage;
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(this.tabIndex);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPage");
                    throw null;
                }
            case 2:
                MaterialPanel materialPanel = (MaterialPanel) this.target;
                Intrinsics.checkNotNullParameter(materialPanel, "this$0");
                // Only the tab selector is told of the selection; no pager is moved.
                materialPanel.tabSelector.onPageSelected(this.tabIndex);
                // allSelected is cleared first, so only tab 0 ends with it true. Tab 0 sets
                // filterType to the empty string, tab 1 to null, tab 2 to "VIP" and tab 3 to
                // "custom"; any other index keeps the previous filterType.
                materialPanel.allSelected = false;
                int i = this.tabIndex;
                if (i == 0) {
                    materialPanel.filterType = "";
                    materialPanel.allSelected = true;
                } else if (i == 1) {
                    materialPanel.filterType = null;
                } else if (i == 2) {
                    materialPanel.filterType = "VIP";
                } else if (i == 3) {
                    materialPanel.filterType = "custom";
                }
                // Items are cleared before load, so the reload starts from an empty list.
                materialPanel.adapter.clearItems();
                materialPanel.load();
                return;
            case 3:
                VoicePanel voicePanel = (VoicePanel) this.target;
                Intrinsics.checkNotNullParameter(voicePanel, "this$0");
                voicePanel.tabSelector.onPageSelected(this.tabIndex);
                // Same scheme as the material panel with different values: tabs 0 and 1 both use
                // the empty string and differ only in allSelected, tab 2 uses lowercase "vip", and
                // tab 3 uses "custom".
                voicePanel.allSelected = false;
                int panelTab = this.tabIndex;
                if (panelTab == 0) {
                    voicePanel.filterType = "";
                    voicePanel.allSelected = true;
                } else if (panelTab == 1) {
                    voicePanel.filterType = "";
                } else if (panelTab == 2) {
                    voicePanel.filterType = "vip";
                } else if (panelTab == 3) {
                    voicePanel.filterType = "custom";
                }
                voicePanel.adapter.clearItems();
                voicePanel.load();
                return;
            case 4:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                ViewPager viewPager3 = homeFragment.viewPage;
                if (viewPager3 != null) {
                    viewPager3.setCurrentItem(this.tabIndex);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPage");
                    throw null;
                }
            case 5:
                MaterialFragment materialFragment = (MaterialFragment) this.target;
                Intrinsics.checkNotNullParameter(materialFragment, "this$0");
                ViewPager viewPager4 = materialFragment.viewPager;
                if (viewPager4 != null) {
                    viewPager4.setCurrentItem(this.tabIndex);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPage");
                    throw null;
                }
            case 6:
                WorksFragment worksFragment = (WorksFragment) this.target;
                Intrinsics.checkNotNullParameter(worksFragment, "this$0");
                ViewPager viewPager5 = worksFragment.viewPager;
                if (viewPager5 != null) {
                    viewPager5.setCurrentItem(this.tabIndex);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPage");
                    throw null;
                }
            case 7:
                QueryMaterialActivity queryMaterialActivity = (QueryMaterialActivity) this.target;
                Intrinsics.checkNotNullParameter(queryMaterialActivity, "this$0");
                ViewPager viewPager6 = queryMaterialActivity.viewPager;
                if (viewPager6 != null) {
                    viewPager6.setCurrentItem(this.tabIndex);
                    // The query reruns on every tap after the page switch, even when the tapped
                    // tab is already current.
                    queryMaterialActivity.postQuery();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPage");
                    throw null;
                }
            case 8:
                LoginActivity loginActivity = (LoginActivity) this.target;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                MagicIndicator magicIndicator = loginActivity.magicIndicator;
                // The indicator is driven directly from the click: onScrolled with offset 0
                // settles it on the tab, then onPageSelected marks the tab selected.
                if (magicIndicator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("magicTab");
                    throw null;
                }
                CommonNavigator navigator = magicIndicator.mNavigator;
                if (navigator != null) {
                    navigator.onScrolled(this.tabIndex, 0.0f);
                }
                MagicIndicator magicIndicator2 = loginActivity.magicIndicator;
                if (magicIndicator2 != null) {
                    magicIndicator2.onPageSelected(this.tabIndex);
                    // The keyboard is hidden for whichever view has focus before the forms swap.
                    loginActivity.hideKeyboard(loginActivity.getCurrentFocus());
                    Lazy smsLoginLayout$delegate = loginActivity.smsLoginLayout;
                    Lazy pwdLoginLayout$delegate = loginActivity.accountLoginLayout;
                    // Tab 1 shows the account form and hides the SMS form; every other index does
                    // the reverse. INVISIBLE keeps the hidden form's space in the layout, so the
                    // visible one does not shift.
                    if (this.tabIndex == 1) {
                        ViewGroup viewGroup = (ViewGroup) smsLoginLayout$delegate.getValue();
                        if (viewGroup != null) {
                            viewGroup.setVisibility(4);
                        }
                        ViewGroup viewGroup2 = (ViewGroup) pwdLoginLayout$delegate.getValue();
                        if (viewGroup2 != null) {
                            viewGroup2.setVisibility(0);
                            return;
                        }
                        return;
                    }
                    ViewGroup viewGroup3 = (ViewGroup) smsLoginLayout$delegate.getValue();
                    if (viewGroup3 != null) {
                        viewGroup3.setVisibility(0);
                    }
                    ViewGroup viewGroup4 = (ViewGroup) pwdLoginLayout$delegate.getValue();
                    if (viewGroup4 != null) {
                        viewGroup4.setVisibility(4);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("magicTab");
                throw null;
            case 9:
                QueryWorkActivity queryWorkActivity = (QueryWorkActivity) this.target;
                Intrinsics.checkNotNullParameter(queryWorkActivity, "this$0");
                ViewPager viewPager8 = queryWorkActivity.viewPager;
                if (viewPager8 != null) {
                    viewPager8.setCurrentItem(this.tabIndex);
                    // As with the material query, the search reruns on every tap, after the page
                    // switch.
                    queryWorkActivity.performSearch();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPage");
                    throw null;
                }
            case 10:
                WorkVideoFragment workVideoFragment = (WorkVideoFragment) this.target;
                Intrinsics.checkNotNullParameter(workVideoFragment, "this$0");
                MagicIndicator magicIndicator3 = (MagicIndicator) workVideoFragment.getMagicIndicator();
                if (magicIndicator3 != null) {
                    magicIndicator3.onPageSelected(this.tabIndex);
                }
                // Tab 0 clears the status filter, tab 1 uses "IN_PROGRESS" and tab 2 "COMPLETE". Other
                // indices keep the previous filter.
                int videoTab = this.tabIndex;
                if (videoTab == 0) {
                    workVideoFragment.filterStatus = "";
                } else if (videoTab == 1) {
                    workVideoFragment.filterStatus = "IN_PROGRESS";
                } else if (videoTab == 2) {
                    workVideoFragment.filterStatus = "COMPLETE";
                }
                // A reload restarts paging: the items are cleared, the no-more-data flag is reset
                // so further pages can load, pageNumber goes back to 1, and then loadData(true)
                // runs. A null adapter throws before any of this.
                BaseListAdapter baseListAdapter = workVideoFragment.adapter;
                if (baseListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                baseListAdapter.clearItems();
                SmartRefreshLayout refreshLayout = workVideoFragment.getRefreshLayout();
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                }
                workVideoFragment.pageNumber = 1;
                workVideoFragment.loadData(true);
                return;
            default:
                WorkVoiceFragment workVoiceFragment = (WorkVoiceFragment) this.target;
                Intrinsics.checkNotNullParameter(workVoiceFragment, "this$0");
                MagicIndicator magicIndicator4 = (MagicIndicator) workVoiceFragment.getMagicIndicator();
                if (magicIndicator4 != null) {
                    magicIndicator4.onPageSelected(this.tabIndex);
                }
                // Tab 0 clears the status filter, tab 1 sends "0" and tab 2 sends "2". Other indices
                // keep the previous filter.
                int voiceTab = this.tabIndex;
                if (voiceTab == 0) {
                    workVoiceFragment.currentFilter = "";
                } else if (voiceTab == 1) {
                    workVoiceFragment.currentFilter = "0";
                } else if (voiceTab == 2) {
                    workVoiceFragment.currentFilter = "2";
                }
                // Same restart as the video list: clear the items, re-enable loading more, set
                // page to 1, then call loadVoices(true). A null adapter throws first.
                VoiceListAdapter voiceAdapter = workVoiceFragment.adapter;
                if (voiceAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                } else {
                    voiceAdapter.clearItems();
                    SmartRefreshLayout voiceRefreshLayout = workVoiceFragment.getRefreshLayout();
                    if (voiceRefreshLayout != null) {
                        voiceRefreshLayout.setNoMoreData(false);
                    }
                    workVoiceFragment.page = 1;
                    workVoiceFragment.loadVoices(true);
                    return;
                }
        }
    }
}
