/*
 * Canvas container that holds TagView elements and positions each one by hand. addTagView lays out
 * each tag from its stored point and size, and centres an unplaced avatar. onLayout does nothing,
 * so children keep those bounds. Clicking a tag makes it selectedView and reports it to
 * activeListener. As the drag frame's FrameChangeListener, syncFrameWith copies the frame's size,
 * position and rotation back onto the selected tag, converting from screen pixels to canvas units
 * with this view's scaleX.
 */
package app.editor.canvas;

import android.content.Context;
import android.graphics.Point;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ElementItemModel;
import com.dalmenex.virtual.api.model.ElementSubModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * 画布添加items的容器
 */
public final class TagContainerView extends ViewGroup implements View.OnClickListener, FrameChangeListener {

    /**
     * Called with the tag that was just clicked; it is null until setOnTagViewActiveChangeListener
     * is called.
     */
    public Function1<? super TagView, Unit> activeListener;
    /**
     * This is the tag that syncFrameWith moves; it stays null until a tag is clicked.
     */
    public TagView selectedView;

    public TagContainerView(@NonNull Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        setBackgroundResource(R.color.white90);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public final void addTagView(TagView tagView) {
        Size viewSize = tagView.getViewSize();
        // The layout params record the tag's size, but its position comes only from the explicit
        // layout call below.
        tagView.setLayoutParams(new LayoutParams(viewSize.getWidth(), viewSize.getHeight()));
        addView(tagView);
        ElementSubModel elementModel = tagView.elementModel;
        String type = null;
        if (elementModel != null) {
            ElementItemModel config = elementModel.getConfig();
            type = config != null? config.getType(): null;
        }
        // 未设置位置的头像居中放置
        if (Intrinsics.areEqual(type, "avatar") && tagView.getViewPoint().x == 0 && tagView.getViewPoint().y == 0) {
            // The container must already be laid out; otherwise getWidth is 0 and the offset goes
            // negative. For example, a 1000 px container and a 200 px tag give a left of 400.
            int width = (getWidth() - viewSize.getWidth()) / 2;
            int height = (getHeight() - viewSize.getHeight()) / 2;
            tagView.layout(width, height, viewSize.getWidth() + width, viewSize.getHeight() + height);
            tagView.setRotation(tagView.getViewRotation());
        } else {
            Point viewPoint = tagView.getViewPoint();
            int x = viewPoint.x;
            int y = viewPoint.y;
            tagView.layout(x, y, viewSize.getWidth() + x, viewSize.getHeight() + y);
            tagView.setRotation(tagView.getViewRotation());
        }
        tagView.setOnClickListener(TagContainerView.this);
    }

    /**
     * The empty body keeps every child at the bounds given by addTagView or syncFrameWith, so a
     * relayout does not move them.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public final void syncFrameWith(DragFrameView v) {
        Intrinsics.checkNotNullParameter(v, "v");
        View view = this.selectedView;
        if (view != null) {
            view.setRotation(v.getRotation());
            // Frame pixels are divided by the container's scale; for example, a 300 px frame at
            // scaleX 0.5 makes the tag 600 units wide.
            int width = (int) (v.getWidth() / getScaleX());
            int height = (int) (v.getHeight() / getScaleX());
            int[] iArr = new int[2];
            v.getLocationOnScreen(iArr);
            int[] iArr2 = new int[2];
            view.getLocationOnScreen(iArr2);
            // Screen offset from tag to frame, brought back to canvas units and added to the tag's
            // current left and top.
            int left = view.getLeft() + (int) ((iArr[0] - iArr2[0]) / getScaleX());
            int top = view.getTop() + (int) ((iArr[1] - iArr2[1]) / getScaleX());
            view.setRotation(v.getRotation());
            view.layout(left, top, width + left, height + top);
        }
    }

    /**
     * Returns the first child whose config type is "avatar", scanning in child order, or null when
     * there is none.
     */
    public final TagView getActorView() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TagView) {
                TagView tagView = (TagView) view;
                ElementSubModel elementModel = tagView.elementModel;
                String type = null;
                if (elementModel != null) {
                    ElementItemModel config = elementModel.getConfig();
                    if (config != null) type = config.getType();
                }
                if (Intrinsics.areEqual(type, "avatar"))
                    return tagView;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // A click from any view that is not a TagView throws ClassCastException here.
        this.selectedView = (TagView) v;
        Function1<? super TagView, Unit> function1 = this.activeListener;
        if (function1 != null) {
            function1.invoke(this.selectedView);
        }
    }

    public final void setOnTagViewActiveChangeListener(Function1<? super TagView, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.activeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // Every touch stream is taken from the children, and onTouchEvent then declines it, so the
        // events return to the parent instead of reaching the tags.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
