/*
 * Builds a popup menu whose rows are listed in a RecyclerView fed by PopupAdapter, and hands a
 * tapped row to the screen that opened the menu. The constructor makes the list the popup's
 * content, takes size and gravity from it when no PopupWindow is used, then builds an
 * IndicatorDrawable background on the top side with matching padding. onItemClick first tries to
 * dismiss the PopupWindow, then casts callback to MenuChoiceListener and switches on its screen
 * number. Depending on that number it reorders the selected canvas tag, or changes a voice or
 * material filter and reloads the list. callback must be set before a click for anything beyond
 * dismissal to happen.
 */
package popup;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePopup;
import app.base.OnItemClickListener;
import app.cast.load.MaterialFragment;
import app.cast.load.TabModel;
import app.edit.adapter.VoiceListAdapter;
import app.editor.canvas.TagContainerView;
import app.editor.canvas.TagView;
import util.DensityUtil;
import app.widget.tab.IndicatorDrawable;
import app.widget.tab.IndicatorStyle;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.edit.AIEditActivity;
import com.dalmenex.virtual.ui.edit.ChooseVoiceActivity;
import com.dalmenex.virtual.ui.edit.view.canvas.CanvasView;
import com.dalmenex.virtual.ui.works.ChooseWorkVoiceActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.HostHelper;

public final class ListPopup extends BasePopup implements OnItemClickListener {
    /**
     * Holds the rows; onItemClick reads the tapped item from it by position.
     */
    public final PopupAdapter adapter;
    /**
     * Must be a MenuChoiceListener when set, because onItemClick casts it; while it is null a
     * click only dismisses.
     */
    public OnMenuSelectListener callback;
    /**
     * Fixed at true, so every click tries to dismiss the window before the selection is
     * dispatched.
     */
    public final boolean autoDismiss = true;

    public ListPopup(Context context) {
        super(context);
        // The list is the popup's content; its padding is 15 dp at the top and 5 dp on the other
        // sides, and the over-scroll glow is turned off.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setPaddingRelative(DensityUtil.dpToPx(5), DensityUtil.dpToPx(15), DensityUtil.dpToPx(5), DensityUtil.dpToPx(5));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // contentView must be assigned before the branches below, which read it back.
        this.contentView = recyclerView;
        // With a PopupWindow the list simply becomes its content view; otherwise the popup's size
        // and gravity are taken from the list's own layout params.
        if (usesPopupWindow()) {
            PopupWindow popupWindow = this.popupWindow;
            Intrinsics.checkNotNull(popupWindow);
            popupWindow.setContentView(recyclerView);
        } else {
            View view = this.contentView;
            Intrinsics.checkNotNull(view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only when the stored width and height are both still WRAP_CONTENT are the params'
            // width and height copied into this.width and this.height. Here the params were set to
            // WRAP_CONTENT just above, so both stay -2.
            if (!(layoutParams == null || this.width != ViewGroup.LayoutParams.WRAP_CONTENT || this.height != ViewGroup.LayoutParams.WRAP_CONTENT)) {
                int width = layoutParams.width;
                this.width = width;
                if (usesPopupWindow()) {
                    PopupWindow popupWindow = this.popupWindow;
                    Intrinsics.checkNotNull(popupWindow);
                    popupWindow.setWidth(width);
                } else {
                    View current = this.contentView;
                    // The params are fetched again and written back with setLayoutParams so the
                    // view requests a new layout with the new width.
                    ViewGroup.LayoutParams currentParams = current != null ? current.getLayoutParams() : null;
                    if (currentParams != null) {
                        currentParams.width = this.width;
                        View target = this.contentView;
                        if (target != null) {
                            target.setLayoutParams(currentParams);
                        }
                    }
                }
                int height = layoutParams.height;
                this.height = height;
                if (usesPopupWindow()) {
                    PopupWindow popupWindow = this.popupWindow;
                    Intrinsics.checkNotNull(popupWindow);
                    popupWindow.setHeight(height);
                } else {
                    View current = this.contentView;
                    // Same write-back as for the width, now for the height.
                    ViewGroup.LayoutParams currentParams = current != null ? current.getLayoutParams() : null;
                    if (currentParams != null) {
                        currentParams.height = this.height;
                        View target = this.contentView;
                        if (target != null) {
                            target.setLayoutParams(currentParams);
                        }
                    }
                }
            }
            // Only a gravity of START|TOP is replaced. A FrameLayout gravity other than -1 or a
            // LinearLayout gravity other than 0 is adopted through setGravity, which also resolves
            // it against the layout direction.
            if (this.gravity == (Gravity.START | Gravity.TOP)) {
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    int layoutGravity = ((FrameLayout.LayoutParams) layoutParams).gravity;
                    if (layoutGravity != -1) {
                        setGravity(layoutGravity);
                    }
                } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                    int layoutGravity = ((LinearLayout.LayoutParams) layoutParams).gravity;
                    if (layoutGravity != 0) {
                        setGravity(layoutGravity);
                    }
                }
                // A gravity that is still zero falls back to CENTER, and setGravity pairs CENTER
                // with the scale animation.
                if (this.gravity == 0) {
                    setGravity(Gravity.CENTER);
                }
            }
        }
        // The popup listens to its own adapter, so row taps arrive in onItemClick.
        PopupAdapter popupAdapter = new PopupAdapter(context);
        this.adapter = popupAdapter;
        popupAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(popupAdapter);
        // This drawable is replaced by the IndicatorDrawable set further down.
        recyclerView.setBackground(ContextCompat.getDrawable(context, R.drawable.popup_bg));
        IndicatorStyle indicatorStyle = new IndicatorStyle(context);
        // TOP carries no START/END bits, so getAbsoluteGravity returns it unchanged in either
        // layout direction and the side check below passes.
        int sideGravity = Gravity.getAbsoluteGravity(Gravity.TOP,
                context.getResources().getConfiguration().getLayoutDirection());
        // Only a single edge, LEFT, RIGHT, TOP or BOTTOM, is accepted as the indicator's side;
        // anything else throws IllegalArgumentException.
        if (sideGravity != Gravity.LEFT && sideGravity != Gravity.RIGHT && sideGravity != Gravity.TOP && sideGravity != Gravity.BOTTOM) {
            throw new IllegalArgumentException("are you ok?");
        }
        indicatorStyle.gravity = sideGravity;
        // CENTER likewise comes back unchanged, so the centering step below runs.
        int arrowGravity = Gravity.getAbsoluteGravity(Gravity.CENTER,
                context.getResources().getConfiguration().getLayoutDirection());
        // A centered arrow is centered along the side it is drawn on.
        if (arrowGravity == Gravity.CENTER) {
            // With side TOP the arrow gravity becomes CENTER_HORIZONTAL; a LEFT or RIGHT side
            // would give CENTER_VERTICAL.
            int side = indicatorStyle.gravity;
            if (side != Gravity.LEFT && side != Gravity.RIGHT) {
                if (side == Gravity.TOP || side == Gravity.BOTTOM) {
                    arrowGravity = Gravity.CENTER_HORIZONTAL;
                }
            } else {
                arrowGravity = Gravity.CENTER_VERTICAL;
            }
        }
        // The arrow may not be placed along the axis of its own side.
        if (arrowGravity != Gravity.CENTER_HORIZONTAL) {
            // LEFT or RIGHT placement throws for a LEFT or RIGHT side, and TOP or BOTTOM placement
            // throws for a TOP or BOTTOM side. CENTER_VERTICAL is not checked against the side,
            // and any other value throws. CENTER_HORIZONTAL, the value reached here, skips every
            // check.
            if (arrowGravity != Gravity.LEFT && arrowGravity != Gravity.RIGHT) {
                if (arrowGravity != Gravity.CENTER_VERTICAL) {
                    if (arrowGravity != Gravity.TOP && arrowGravity != Gravity.BOTTOM) {
                        throw new IllegalArgumentException("are you ok?");
                    }
                    int side = indicatorStyle.gravity;
                    if (side == Gravity.TOP || side == Gravity.BOTTOM) {
                        throw new IllegalArgumentException("are you ok?");
                    }
                }
            } else {
                int side = indicatorStyle.gravity;
                if (side == Gravity.LEFT || side == Gravity.RIGHT) {
                    throw new IllegalArgumentException("are you ok?");
                }
            }
        }
        indicatorStyle.arrowGravity = arrowGravity;
        // getDimension returns pixels as a float and the cast truncates, e.g. 3 dp at 2.75x
        // density is 8.25 px, stored as 8.
        indicatorStyle.shadowRadius = (int) context.getResources().getDimension(R.dimen.dp_3);
        // The white color resource is resolved through this popup's context.
        indicatorStyle.color = DensityUtil.getColor(this, R.color.white);
        // Zero for either gravity is rejected with IllegalArgumentException before the drawable is
        // built.
        if (indicatorStyle.gravity == 0 || indicatorStyle.arrowGravity == 0) {
            throw new IllegalArgumentException("are you ok?");
        }
        recyclerView.setBackground(new IndicatorDrawable(indicatorStyle));
        int shadowRadius = indicatorStyle.shadowRadius;
        int arrowSize = indicatorStyle.arrowSize;
        // Padding for the shadow and arrow is applied only when the list has no padding yet. For
        // example, shadowRadius 6 and arrowSize 10 give left, right and bottom 6 and top 16.
        if ((shadowRadius > 0 || arrowSize > 0) && recyclerView.getPaddingTop() == 0 && recyclerView.getBottom() == 0 && recyclerView.getPaddingLeft() == 0 && recyclerView.getPaddingRight() == 0) {
            recyclerView.setPadding(shadowRadius, arrowSize + shadowRadius, shadowRadius, shadowRadius);
        }
    }

    @Override // app.base.OnItemClickListener
    public final void onItemClick(int position) {
        if (this.autoDismiss) {
            // The window is dismissed only while the activity found through HostHelper exists and
            // is neither finishing nor destroyed. Otherwise the window is left as is, but the
            // selection is still dispatched.
            Activity activity = HostHelper.findActivity(this);
            if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }
        // The callback must be a MenuChoiceListener or the cast fails with ClassCastException; its
        // screen field picks the branch and its host field is cast to that screen's type.
        if (this.callback != null) {
            // The item is read before the switch and cast to MenuItem in every branch, so the
            // adapter must hold MenuItems.
            Object item = this.adapter.getItem(position);
            OnMenuSelectListener listener = this.callback;
            MenuChoiceListener choiceListener = (MenuChoiceListener) listener;
            switch (choiceListener.screen) {
                // Screen 0 changes where the canvas's selected tag sits among the container's
                // children, by position: 0 one index later, 1 one index earlier, 2 to the last
                // index, 3 to index 0. Nothing moves when no tag is selected or the tag is already
                // at that limit.
                case 0: {
                    MenuItem menuItem = (MenuItem) item;
                    Intrinsics.checkNotNullParameter(menuItem, "data");
                    AIEditActivity activity = (AIEditActivity) choiceListener.host;
                    CanvasView canvasView = activity.getCanvasView();
                    if (canvasView != null) {
                        TagContainerView tagContainerView = canvasView.tagContainer;
                        if (position != 0) {
                            if (position != 1) {
                                if (position != 2) {
                                    if (position != 3) {
                                        // Positions above 3 leave the children unchanged.
                                        tagContainerView.getClass();
                                    } else {
                                        // Position 3: remove and re-add at index 0, e.g. order A B
                                        // C with C selected becomes C A B.
                                        TagView selected = tagContainerView.selectedView;
                                        if (selected != null && tagContainerView.indexOfChild(selected) != 0) {
                                            TagView moved = tagContainerView.selectedView;
                                            Intrinsics.checkNotNull(moved);
                                            tagContainerView.removeView(moved);
                                            tagContainerView.addView(moved, 0);
                                        }
                                    }
                                } else {
                                    TagView selected = tagContainerView.selectedView;
                                    // childCount - 1 is taken before removal, so the re-add lands
                                    // at the end: with 4 children and index 1 selected, the target
                                    // is 3, which is the end once 3 children remain.
                                    if (selected != null && tagContainerView.indexOfChild(selected) != tagContainerView.getChildCount() - 1) {
                                        int childCount = tagContainerView.getChildCount() - 1;
                                        TagView moved = tagContainerView.selectedView;
                                        Intrinsics.checkNotNull(moved);
                                        tagContainerView.removeView(moved);
                                        tagContainerView.addView(moved, childCount);
                                    }
                                }
                            } else {
                                TagView selected = tagContainerView.selectedView;
                                if (selected != null) {
                                    int indexOfChild = tagContainerView.indexOfChild(selected);
                                    if (indexOfChild != 0) {
                                        // Position 1: e.g. index 2 is removed and re-added at 1.
                                        int targetIndex = indexOfChild - 1;
                                        TagView moved = tagContainerView.selectedView;
                                        Intrinsics.checkNotNull(moved);
                                        tagContainerView.removeView(moved);
                                        tagContainerView.addView(moved, targetIndex);
                                    }
                                }
                            }
                        } else {
                            TagView selected = tagContainerView.selectedView;
                            if (selected != null) {
                                int indexOfChild = tagContainerView.indexOfChild(selected);
                                // Position 0: e.g. with 4 children and index 1 selected, the tag
                                // is re-added at 2; the last child is left where it is.
                                if (indexOfChild != tagContainerView.getChildCount() - 1) {
                                    TagView moved = tagContainerView.selectedView;
                                    Intrinsics.checkNotNull(moved);
                                    tagContainerView.removeView(moved);
                                    tagContainerView.addView(moved, indexOfChild + 1);
                                }
                            }
                        }
                    }
                    // startTimer runs even when there is no canvas view.
                    activity.startTimer();
                    return;
                }
                // Screen 1 sets the voice filter on ChooseVoiceActivity. The button shows the row
                // text, a keyword is chosen by position, and the list is reloaded from the first
                // page.
                case 1: {
                    MenuItem menuItem = (MenuItem) item;
                    Intrinsics.checkNotNullParameter(menuItem, "data");
                    ChooseVoiceActivity chooseVoiceActivity = (ChooseVoiceActivity) choiceListener.host;
                    TextView textView = (TextView) chooseVoiceActivity.filterButton.getValue();
                    if (textView != null) {
                        textView.setText(menuItem.text);
                    }
                    chooseVoiceActivity.hasMore = false;
                    // Positions 0 and 2 both give an empty keyword and differ only in hasMore,
                    // which is true just for 0. Position 1 gives "custom", and later positions use
                    // the row's dataType.
                    if (position != 0) {
                        if (position != 1) {
                            if (position != 2) {
                                chooseVoiceActivity.keyword = menuItem.dataType;
                            } else {
                                chooseVoiceActivity.keyword = "";
                            }
                        } else {
                            chooseVoiceActivity.keyword = "custom";
                        }
                    } else {
                        chooseVoiceActivity.keyword = "";
                        chooseVoiceActivity.hasMore = true;
                    }
                    // Reloading resets the adapter, clears the no-more-data flag so paging can
                    // resume, and restarts at page 1. A null voiceAdapter throws
                    // UninitializedPropertyAccessException instead.
                    VoiceListAdapter voiceListAdapter = chooseVoiceActivity.voiceAdapter;
                    if (voiceListAdapter != null) {
                        voiceListAdapter.reset();
                        SmartRefreshLayout refreshLayout = chooseVoiceActivity.getRefreshLayout();
                        if (refreshLayout != null) {
                            refreshLayout.setNoMoreData(false);
                        }
                        chooseVoiceActivity.pageNumber = 1;
                        chooseVoiceActivity.loadVoices(true);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                    throw null;
                }
                // Screen 2 writes the chosen row into the MaterialFragment's selectedFilter: title
                // from text, index from position, dataType from the row. It then posts that model
                // on an event bus channel and relabels the button.
                case 2: {
                    MenuItem menuItem = (MenuItem) item;
                    Intrinsics.checkNotNullParameter(menuItem, "data");
                    MaterialFragment materialFragment = (MaterialFragment) choiceListener.host;
                    TabModel tabModel = materialFragment.selectedFilter;
                    if (tabModel != null) {
                        String title = menuItem.text;
                        Intrinsics.checkNotNullParameter(title, "<set-?>");
                        tabModel.title = title;
                        TabModel currentModel = materialFragment.selectedFilter;
                        if (currentModel != null) {
                            currentModel.index = position;
                            String dataType = menuItem.dataType;
                            Intrinsics.checkNotNullParameter(dataType, "<set-?>");
                            currentModel.dataType = dataType;
                            TabModel postedModel = materialFragment.selectedFilter;
                            if (postedModel != null) {
                                // tabType 1 posts the model on the "voiceFilterPost" channel; any
                                // other tab type posts on "actorFilterPost".
                                if (postedModel.tabType == 1) {
                                    LiveEventBus.get("voiceFilterPost").post(postedModel);
                                } else {
                                    LiveEventBus.get("actorFilterPost").post(postedModel);
                                }
                                // The button is relabelled only after posting; a null button just
                                // ends the method.
                                TextView textView = (TextView) materialFragment.filterButton.getValue();
                                if (textView != null) {
                                    textView.setText(title);
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("curTabModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("curTabModel");
                        throw null;
                    }
                    // selectedFilter is read three times, and a null at any read throws
                    // UninitializedPropertyAccessException before anything is posted.
                    Intrinsics.throwUninitializedPropertyAccessException("curTabModel");
                    throw null;
                }
                // Every other screen number sets the filter on ChooseWorkVoiceActivity. Position 0
                // clears the filter type, 1 sets "custom", and later positions use the row's
                // dataType.
                default: {
                    MenuItem menuItem = (MenuItem) item;
                    Intrinsics.checkNotNullParameter(menuItem, "data");
                    ChooseWorkVoiceActivity chooseWorkVoiceActivity = (ChooseWorkVoiceActivity) choiceListener.host;
                    TextView textView = (TextView) chooseWorkVoiceActivity.filterButton.getValue();
                    if (textView != null) {
                        textView.setText(menuItem.text);
                    }
                    if (position != 0) {
                        if (position != 1) {
                            chooseWorkVoiceActivity.filterType = menuItem.dataType;
                        } else {
                            chooseWorkVoiceActivity.filterType = "custom";
                        }
                    } else {
                        chooseWorkVoiceActivity.filterType = "";
                    }
                    // Unlike screen 1, no page number is reset here; updateList(true) reloads
                    // after the adapter reset. A null voiceAdapter throws
                    // UninitializedPropertyAccessException.
                    VoiceListAdapter voiceListAdapter = chooseWorkVoiceActivity.voiceAdapter;
                    if (voiceListAdapter != null) {
                        voiceListAdapter.reset();
                        SmartRefreshLayout refreshLayout = chooseWorkVoiceActivity.getRefreshLayout();
                        if (refreshLayout != null) {
                            refreshLayout.setNoMoreData(false);
                        }
                        chooseWorkVoiceActivity.updateList(true);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("voiceAdapter");
                    throw null;
                }
            }
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public final ListPopup setGravity(int gravity) {
        // CENTER_VERTICAL and CENTER switch to the scale animation, applied at once when a
        // PopupWindow is in use; other gravities keep the current animation style.
        if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
            this.animationStyle = R.style.ScaleAnimStyle;
            if (usesPopupWindow()) {
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null) {
                    popupWindow.setAnimationStyle(R.style.ScaleAnimStyle);
                }
            }
        }
        // The stored gravity is absolute, e.g. START|TOP becomes LEFT|TOP in a left-to-right
        // layout and RIGHT|TOP in a right-to-left one.
        this.gravity = Gravity.getAbsoluteGravity(gravity, DensityUtil.getResources(this).getConfiguration().getLayoutDirection());
        return this;
    }
}
