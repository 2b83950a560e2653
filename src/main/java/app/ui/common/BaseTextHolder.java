/*
 * Abstract holder base tied to a BaseListAdapter, built either from a layout id or from an
 * existing TextView, each handed straight to BaseViewHolder.
 */
package app.ui.common;

import android.widget.TextView;

import app.base.BaseViewHolder;

public abstract class BaseTextHolder extends BaseViewHolder {
    public BaseTextHolder(BaseListAdapter listAdapter, int layoutId) {
        super(listAdapter, layoutId);
    }

    public BaseTextHolder(BaseListAdapter listAdapter, TextView view) {
        super(listAdapter, view);
    }
}
