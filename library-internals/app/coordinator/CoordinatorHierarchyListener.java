/*
 * Passes child add and remove events from a CoordinatorLayout on to the listener held in that
 * layout's mOnHierarchyChangeListener field, when one is set. A removal first calls the layout's
 * onChildViewsChanged with 2, so the layout handles it before the delegate hears of it. An
 * addition goes straight through with no call on the layout.
 */
package app.coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorHierarchyListener(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewAdded(View view, View view2) {
        ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = this.coordinatorLayout.mOnHierarchyChangeListener;
        if (hierarchyChangeListener != null) {
            hierarchyChangeListener.onChildViewAdded(view, view2);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewRemoved(View view, View view2) {
        CoordinatorLayout coordinatorLayout = this.coordinatorLayout;
        // This call runs before the delegate, so the layout has already reacted to the removed
        // child when the delegate is notified.
        coordinatorLayout.onChildViewsChanged(2);
        ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = coordinatorLayout.mOnHierarchyChangeListener;
        if (hierarchyChangeListener != null) {
            hierarchyChangeListener.onChildViewRemoved(view, view2);
        }
    }
}
