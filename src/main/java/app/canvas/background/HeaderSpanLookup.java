package app.canvas.background;

import androidx.recyclerview.widget.GridLayoutManager;

/** @noinspection NullableProblems*/
public final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager manager;

    public HeaderSpanLookup(GridLayoutManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // Position 0 takes the span value from getSpanCount. Every other cell takes one span.
        return position == 0 ? manager.getSpanCount() : 1;
    }
}
