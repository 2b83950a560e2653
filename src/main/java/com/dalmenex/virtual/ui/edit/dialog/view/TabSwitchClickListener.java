/*
 * Click handler bound to one option of an SKTabSwitch. It compares that option with the switch's
 * current horizontal state and calls the switch's listener with the new state.
 */
package com.dalmenex.virtual.ui.edit.dialog.view;

import android.view.View;

/**
 * A click on one option of a canvas shape switch: tab 0 is 9:16, tab 1 is 16:9. Only a change of
 * option reaches the switch's listener.
 */
public final class TabSwitchClickListener implements View.OnClickListener {
    public final SKTabSwitch tabSwitch;
    public final int tab;

    public TabSwitchClickListener(SKTabSwitch tabSwitch, int tab) {
        this.tabSwitch = tabSwitch;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        boolean horizontal = tab == 1;
        // A click on the option already chosen, or on a switch with no listener, does nothing.
        if (tabSwitch.listener != null && tabSwitch.horizontal != horizontal) {
            tabSwitch.listener.onTabSwitch(tabSwitch, horizontal);
        }
    }
}
