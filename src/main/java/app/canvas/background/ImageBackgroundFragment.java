/*
 * Shows a grid of image backgrounds loaded from the network and turns taps into background
 * changes. onCreate reads the orientation argument and derives the ratio. onCreateView builds a
 * fresh adapter and a three-column grid with one header row, and onResume then starts a
 * ChartletListLoader coroutine once per view. Tapping a list item posts an ElementBGModel of type
 * image with its URL on canvasBGChange. A tab switch tap asks for confirmation before
 * OrientationConfirm posts canvasRatioChange, which this fragment observes once for its whole
 * life.
 */
package app.canvas.background;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ChartletModel;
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
import app.ui.common.ItemFactory;
import app.network.VideoRepository;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.base.OnItemClickListener;
import com.orhanobut.logger.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ImageBackgroundFragment extends Fragment implements Poster, TabSwitchListener, OnItemClickListener {
    public RecyclerView listView;
    /**
     * Set in onCreateView; FragmentSpanLookup reads it on every layout pass, and onItemClick reads
     * it on each tap.
     */
    public ChartletAdapter adapter;
    public boolean horizontal;
    /**
     * True once loading has started for the current view.
     */
    public boolean loaded;
    /** Whether canvasRatioChange is observed already; set once per fragment. */
    public boolean ratioObserved;
    /**
     * Created on first access through the factory, not when the fragment is built.
     */
    public final Lazy<VideoRepository> repository = LazyKt.lazy(ItemFactory.IMAGE_BACKGROUND_REPOSITORY);
    public final String category = "b";
    public final String scope = "public";
    /**
     * Portrait by default; onCreate switches it to 16:9 when the argument says horizontal.
     */
    public String ratio = "9:16";

    @Override
    public void onResume() {
        super.onResume();
        // Load the list only once per created view.
        if (!loaded) {
            loaded = true;
            startLoading();
        }
    }

    @Override
    public void onItemClick(int position) {
        Logger.d("onItemClick:" + position);
        // Position 0 is the header cell and posts nothing.
        if (position == 0) return;

        // Skip the header row.
        int index = position - 1;
        if (index < 0) return;

        BaseListAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedProperty("adapter");
            throw null;
        }
        // The adapter counts the header in its positions, so the item index is one less: a tap at
        // position 3 reads item 2, a ChartletModel.
        ChartletModel chartlet = (ChartletModel) adapter.getItem(index);

        ElementBGModel background = new ElementBGModel("image", chartlet.getImage_url());
        LiveEventBus.get("canvasBGChange").post(background);
    }

    public final void startLoading() {
        Context context = getContext();
        // A null context, as when the fragment is detached, also fails the instanceof test, so
        // both cases throw below.
        LifecycleOwner owner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;

        if (owner == null) {
            throw new IllegalArgumentException("View context is not a LifecycleOwner");
        }
        // The coroutine runs in the context owner's lifecycle scope rather than the fragment's,
        // with default start, and ChartletListLoader receives this fragment.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChartletListLoader(this));
    }

    @Override
    public void onTabSwitch(SKTabSwitch tabSwitch, boolean enabled) {
        // Kind 1 matches the DialogClickListener kind below; the switch state is applied only
        // after confirm.
        OrientationConfirm callback = new OrientationConfirm(tabSwitch, enabled, 1);
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        builder.setTitle(getString(R.string.edit_alert_canvas_switch_title));
        builder.setMessage(getString(R.string.edit_alert_canvas_switch_tip));
        builder.setPositiveButton(getString(R.string.common_confirm));
        builder.setNegativeButton(getString(R.string.common_cancel));
        builder.callback = new DialogClickListener(1, callback);
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, horizontal stays false and ratio keeps its default.
        if (args != null) {
            horizontal = args.getBoolean("argIsHorizontal");
            ratio = horizontal ? "16:9" : "9:16";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_bg_image, container, false);
        Context context = requireContext();

        // A new adapter for each view; it is stored before the span lookup is attached, which
        // FragmentSpanLookup needs.
        ChartletAdapter listAdapter = new ChartletAdapter(context);
        adapter = listAdapter;
        listAdapter.horizontal = horizontal;
        listAdapter.setOnItemClickListener(this);

        ChartletAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedProperty("adapter");
            throw null;
        }

        adapter.listener = this;


        // Three columns, so the header spans 3 and each image takes one third of a row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // Kind 0 makes the lookup read this fragment's adapter header count.
        manager.setSpanSizeLookup(new FragmentSpanLookup(this, manager, 0));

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

        ChartletAdapter adapter1 = this.adapter;
        if (adapter1 == null) {
            Intrinsics.throwUninitializedProperty("adapter");
            throw null;
        }

        recyclerView.setAdapter(adapter1);

        // Reset for each new view, so the next onResume() call loads the list again.
        loaded = false;

        String[] events = {"canvasRatioChange"};

        // The dispatcher wraps this fragment, and the observer that wraps it is what goes to the
        // bus below.
        final DispatchLambda dispatcher = new DispatchLambda(5, this);

        LiveEventObserver observer = new LiveEventObserver(1, dispatcher);

        Observable bus = LiveEventBus.get(events[0]);
        Intrinsics.checkNotNullExpressionValue(bus, "get<EVENT>(tag)");
        // Bound to this fragment's lifecycle, so the observer is dropped along with it.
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
        // Immediate variant through AppUtils.schedule with a zero delay.
        return util.AppUtils.schedule(this, 0L, runnable);
    }
}
