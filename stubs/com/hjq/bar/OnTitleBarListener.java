// Stand-in for getActivity's TitleBar library (not served here): the listener a TitleBar reports
// clicks on its left, title and right views to.
package com.hjq.bar;

public interface OnTitleBarListener {

    void onLeftClick(TitleBar titleBar);

    void onTitleClick(TitleBar titleBar);

    void onRightClick(TitleBar titleBar);
}
