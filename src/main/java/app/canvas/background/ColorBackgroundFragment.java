/*
 * Shows the color background grid and turns taps into background changes: a preset tap posts an
 * ElementBGModel of type color on the canvasBGChange bus, and position 1 opens a color picker
 * whose ColorPickCallback posts the picked color the same way. A tab switch tap first asks for
 * confirmation, and on confirm OrientationConfirm updates the switch and posts canvasRatioChange.
 * onCreate reads the orientation argument, and onCreateView builds a fresh adapter and grid for
 * each view. The ratio observer is registered only once per fragment instance.
 */
package app.canvas.background;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ElementBGModel;
import com.dalmenex.virtual.ui.edit.dialog.view.SKTabSwitch;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

import app.base.TabSwitchListener;
import app.flow.countdown.LiveEventObserver;
import app.ui.Poster;
import app.ui.callback.AlertDialogBuilder;
import app.ui.callback.DispatchLambda;
import app.ui.common.BaseListAdapter;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import app.base.OnItemClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class ColorBackgroundFragment extends Fragment implements Poster, TabSwitchListener, OnItemClickListener {
    /**
     * Set in onCreateView; any read before that hits the uninitialized-property check and throws.
     */
    public RecyclerView listView;
    public ColorAdapter adapter;
    /**
     * Read from the argIsHorizontal argument in onCreate and copied into each new adapter.
     */
    public boolean horizontal;
    /** Whether canvasRatioChange is observed already; set once per fragment. */
    public boolean ratioObserved;
    /**
     * Starting color for the picker; ColorPickCallback overwrites it with the #RRGGBB form of each
     * picked color, so the picker reopens on the last choice and Color.parseColor can read it.
     */
    public String colorHex = "#FFFFFF";

    @Override
    public void onItemClick(int position) {
        // Position 1 opens the custom color picker; positions after it are preset colors.
        if (position == 1) {
            ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
            builder.setColor(Color.parseColor(colorHex));
            builder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
            builder.setAllowPresets(false);
            builder.setAllowCustom(false);
            ColorPickerDialog dialog = builder.create();
            dialog.setColorPickerDialogListener(new ColorPickCallback(this));
            FragmentManager manager = getParentFragmentManager();
            dialog.show(manager, "Color Dialog");
        }
        // Position 1 reaches here after opening the picker and returns, as does position 0, so
        // only positions 2 and above post a preset.
        if (position <= 1) return;

        BaseListAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedProperty("adapter");
            throw null;
        }

        // The list position is used as the item index directly; for example, a tap at position 4
        // posts the fifth string in the adapter's list.
        String color = (String) adapter.getItem(position);
        ElementBGModel background = new ElementBGModel("color", color);
        LiveEventBus.get("canvasBGChange").post(background);
    }

    @Override
    public void onTabSwitch(SKTabSwitch tabSwitch, boolean enabled) {
        // Captures the switch and the requested state now; nothing changes until the dialog's
        // confirm button runs this callback through DialogClickListener.
        OrientationConfirm callback = new OrientationConfirm(tabSwitch, enabled, 0);
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        builder.setTitle(getString(R.string.edit_alert_canvas_switch_title));
        builder.setMessage(getString(R.string.edit_alert_canvas_switch_tip));
        builder.setPositiveButton(getString(R.string.common_confirm));
        builder.setNegativeButton(getString(R.string.common_cancel));
        builder.callback = new DialogClickListener(0, callback);
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, horizontal stays false.
        if (args != null) {
            this.horizontal = args.getBoolean("argIsHorizontal");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_bg_color, container, false);
        Context context = requireContext();

        // Each view gets its own adapter, and this fragment acts as both its item click listener
        // and its tab switch listener.
        ColorAdapter adapter = new ColorAdapter(context);
        this.adapter = adapter;
        adapter.horizontal = horizontal;
        adapter.setOnItemClickListener(this);

        ColorAdapter adapter2 = this.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedProperty("adapter");
            throw null;
        }
        adapter2.listener = this;


        // Four columns. HeaderSpanLookup gives position 0 the span value from getSpanCount.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new HeaderSpanLookup(manager));
        View listItemView = view.findViewById(R.id.list_view);
        Intrinsics.checkNotNullExpressionValue(listItemView, "view.findViewById(R.id.list_view)");
        RecyclerView listView = (RecyclerView) listItemView;
        this.listView = listView;
        listView.setLayoutManager(manager);

        RecyclerView recyclerView = this.listView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedProperty("listView");
            throw null;
        }

        ColorAdapter adapter3 = this.adapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedProperty("adapter");
            throw null;
        }

        recyclerView.setAdapter(adapter3);

        String[] events = {"canvasRatioChange"};

        // The dispatcher wraps this fragment, and the observer wraps the dispatcher; only the
        // observer is handed to the bus below.
        final DispatchLambda dispatcher = new DispatchLambda(4, this);

        LiveEventObserver observer = new LiveEventObserver(1, dispatcher);

        Observable bus = LiveEventBus.get(events[0]);
        Intrinsics.checkNotNullExpressionValue(bus, "get<EVENT>(tag)");
        // Observing with this fragment as owner ties the subscription to its lifecycle, so no
        // manual removal is needed.
        // Only the first view subscribes; the handler reads the current view's adapter.
        if (!ratioObserved) {
            ratioObserved = true;
            bus.observe(this, observer);
        }

        return view;
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delay) {
        // Delegates to AppUtils.postDelayed with this fragment and the given delay.
        return util.AppUtils.postDelayed(this, delay, runnable);
    }

    @Override
    public boolean post(Runnable runnable) {
        // Same as postDelayed, but through AppUtils.schedule with a delay of zero.
        return util.AppUtils.schedule(this, 0L, runnable);
    }
}
