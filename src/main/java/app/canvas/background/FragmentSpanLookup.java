/*
 * Gives span sizes for grids whose first cells are headers, reading the header count from the
 * adapter of the fragment chosen by kind: 0 for an ImageBackgroundFragment, anything else for a
 * BgImageUploadFragment.
 */
package app.canvas.background;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

/** @noinspection NullableProblems */
public final class FragmentSpanLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * The fragment must match the kind, or the cast in getSpanSize throws ClassCastException.
     */
    public final int kind;
    public final Fragment fragment;
    /**
     * Source of the full-row span count, so headers follow the grid's current column count.
     */
    public final GridLayoutManager manager;

    @Override
    public final int getSpanSize(int position) {
        int kind = this.kind;
        int zero = 0;
        GridLayoutManager manager = this.manager;
        int one = 1;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                ChartletAdapter adapter = ((ImageBackgroundFragment) fragment).adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedProperty("adapter");
                    throw null;
                }
                // With three columns and one header, position 0 gets 3 spans and position 5 gets
                // 1.
                int headCount = adapter.headerCount;
                // Header positions take all spans, and other cells take one. The adapter is
                // read on every call, so it must be set before layout starts.
                return (headCount != 0 && position < headCount ? one : zero) != 0 ? manager.getSpanCount() : one;
            default:
                BgImageUploadAdapter uploadAdapter = ((BgImageUploadFragment) fragment).adapter;
                if (uploadAdapter == null) {
                    Intrinsics.throwUninitializedProperty("adapter");
                    throw null;
                }
                // Same rule for the upload fragment's adapter, which also must be set before
                // layout.
                int uploadHeadCount = uploadAdapter.headerCount;
                return (uploadHeadCount != 0 && position < uploadHeadCount ? one : zero) != 0 ? manager.getSpanCount() : one;
        }
    }

    public FragmentSpanLookup(Fragment fragment, GridLayoutManager manager, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
        this.manager = manager;
    }
}
