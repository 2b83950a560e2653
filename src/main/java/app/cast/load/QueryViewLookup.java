/*
 * Looks up one of four MaterialFragment views on demand. Index 0 returns the btn_filter TextView,
 * 1 the search_view ShapeLinearLayout, 2 the nav_bar_title Toolbar, and any other index, for
 * example 3, the query_text EditText. Each cast is checked at runtime, so a view of another class
 * under one of these ids throws ClassCastException.
 */
package app.cast.load;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalmenex.virtual.R;
import com.hjq.shape.layout.ShapeLinearLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QueryViewLookup extends Lambda implements Function0 {

    public final MaterialFragment host;
    public final int index;

    @Override
    public final Object invoke() {

        switch (index) {
            case 0: {
                return (TextView) host.findViewById(R.id.btn_filter);
            }
            case 1: {
                return (ShapeLinearLayout) host.findViewById(R.id.search_view);
            }
            case 2: {
                return (Toolbar) host.findViewById(R.id.nav_bar_title);
            }
            default: {
                return (EditText) host.findViewById(R.id.query_text);
            }
        }
    }

    public QueryViewLookup(MaterialFragment fragment, int index) {
        // Arity 0 matches Function0.invoke, which takes no arguments.
        super(0);
        this.index = index;
        this.host = fragment;
    }

}
