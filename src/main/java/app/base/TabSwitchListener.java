/*
 * A single-method callback, so a lambda can implement it. The switch that fired is passed along
 * with the chosen orientation.
 */
package app.base;

import com.dalmenex.virtual.ui.edit.dialog.view.SKTabSwitch;

/**
 * Told that the user picked the other option of a canvas shape switch: horizontal is true for
 * 16:9, false for 9:16.
 */
public interface TabSwitchListener {

    void onTabSwitch(SKTabSwitch tabSwitch, boolean horizontal);
}
