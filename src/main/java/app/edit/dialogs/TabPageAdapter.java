/*
 * Serves tab titles and tap handling for many tab strips from one class. The navigator calls
 * getCount and getTitleView, and both read the owner's list again through titles() on every call.
 * The owner's list must therefore be filled before the navigator is given this adapter. Most
 * owners throw UninitializedPropertyAccessException while their list is null; the two panel
 * variants return their items field with no check.
 */
package app.edit.dialogs;

import com.dalmenex.virtual.ui.material.QueryMaterialActivity;
import com.dalmenex.virtual.ui.user.ForgetPwdActivity;
import com.dalmenex.virtual.ui.user.LoginActivity;
import com.dalmenex.virtual.ui.user.RegisterActivity;
import com.dalmenex.virtual.ui.works.QueryWorkActivity;
import com.dalmenex.virtual.ui.works.WorkVideoFragment;
import com.dalmenex.virtual.ui.works.WorkVoiceFragment;

import app.material.MaterialPanel;
import app.voice.VoicePanel;
import app.cast.load.HomeFragment;
import app.cast.load.MaterialFragment;
import app.cast.load.WorksFragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.dalmenex.virtual.R;

import app.widget.tab.ScaleTextView;
import app.widget.tab.SizeSwitchTextView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Supplies the tabs, their titles and clicks, to a tab navigator. variant selects whose title list is counted, and
 * owner must match the type that variant casts to.
 */
public final class TabPageAdapter extends CommonNavigatorAdapter {
    public final int variant;
    public final Object owner;

    public TabPageAdapter(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        // Re-read on each call, so a change to the owner's list shows up the next time the count
        // is requested.
        return titles().size();
    }

    /**
     * A title view for tab index whose click shows that tab. The filter tabs of the panels and
     * works lists switch text size; the page tabs scale.
     */
    @Override
    public final SimplePagerTitleView getTitleView(Context context, int index) {
        int variant = this.variant;
        // Variants 2, 3, and 12 or above get the size-switching view; 0 to 11 get the scaling one.
        SimplePagerTitleView title = variant == 2 || variant == 3 || variant >= 12 ? new SizeSwitchTextView(context) : new ScaleTextView(context);
        // String.valueOf turns a null entry into the text "null" instead of throwing; an index
        // beyond the list makes get throw IndexOutOfBoundsException.
        title.setText(String.valueOf(titles().get(index)));
        // ColorStateList takes the first state set that matches, so the selected entry must come
        // before the empty set, which matches every state: selected tabs use text_dark and all
        // others use text_gray.
        title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.text_dark), ContextCompat.getColor(context, R.color.text_gray)}));
        // ForgetPwd (8) and Register (10) show a single tab that nothing switches; TabClickListener
        // numbers the screens after them one lower each.
        if (variant == 8 || variant == 10) return title;
        // Examples: 0 to 7 pass unchanged, 9 becomes 8 (LoginActivity), 11 becomes 9, 12 becomes
        // 10, and 13 becomes 11, which TabClickListener handles in its default branch as
        // WorkVoiceFragment.
        int clickVariant = variant < 8 ? variant : variant == 9 ? 8 : variant - 2;
        title.setOnClickListener(new TabClickListener(index, clickVariant, this.owner));
        return title;
    }

    /**
     * Casts owner according to variant; a mismatched owner throws ClassCastException. Any value
     * not listed, 13 included, goes to the WorkVoiceFragment filter tabs.
     */
    private List titles() {
        switch (this.variant) {
            case 0:
                List list = ((BackgroundDialog) this.owner).dataList;
                if (list != null) {
                    return list;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            case 1:
                List list2 = ((ShapeDialog) this.owner).dataList;
                if (list2 != null) {
                    return list2;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            case 2:
                // Returned without a null check, unlike the other owners' lists.
                return ((MaterialPanel) this.owner).items;
            case 3:
                return ((VoicePanel) this.owner).items;
            case 4:
                List list3 = ((HomeFragment) this.owner).titles;
                if (list3 != null) {
                    return list3;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            case 5:
                List list4 = ((MaterialFragment) this.owner).titles;
                if (list4 != null) {
                    return list4;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            case 6:
                List list5 = ((WorksFragment) this.owner).titles;
                if (list5 != null) {
                    return list5;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            case 7:
                List list6 = ((QueryMaterialActivity) this.owner).tabTitles;
                if (list6 != null) {
                    return list6;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            case 8:
                List list7 = ((ForgetPwdActivity) this.owner).tabTitles;
                if (list7 != null) {
                    return list7;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            case 9:
                List list8 = ((LoginActivity) this.owner).tabTitles;
                if (list8 != null) {
                    return list8;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            case 10:
                List list9 = ((RegisterActivity) this.owner).tabTitles;
                if (list9 != null) {
                    return list9;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            case 11:
                List list10 = ((QueryWorkActivity) this.owner).tabTitles;
                if (list10 != null) {
                    return list10;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            case 12:
                List list11 = ((WorkVideoFragment) this.owner).tabTitles;
                if (list11 != null) {
                    return list11;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
            default:
                List list12 = ((WorkVoiceFragment) this.owner).filterTabs;
                if (list12 != null) {
                    return list12;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDataList");
                throw null;
        }
    }
}
