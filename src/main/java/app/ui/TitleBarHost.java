/*
 * Title-bar contract: an implementer builds a TitleBar inside a parent ViewGroup and handles
 * clicks on its left, right and title parts.
 */
package app.ui;

import android.view.ViewGroup;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

public interface TitleBarHost extends OnTitleBarListener {

    TitleBar createTitleBar(ViewGroup parent);

    void onLeftClick(TitleBar titleBar);

    void onRightClick(TitleBar titleBar);

    void onTitleClick(TitleBar titleBar);

}
