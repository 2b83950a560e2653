/*
 * Ends the fade animation of a single item for ShareWorkflow, in one of two roles fixed by the
 * constructor used. Mode 0 finishes an item held in the owner's addAnimations, and mode 1 finishes
 * one held in removeAnimations. Each mode detaches itself from the animator, reports the item
 * finished, removes it from its list and then calls dispatchFinishedWhenDone. The two modes differ
 * in when the view's alpha is set back to 1.
 */
package app.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.n1_2;

import kotlin.jvm.internal.Intrinsics;

public final class ViewAlphaAnimListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ShareWorkflow owner;
    public final n1_2 item;
    public final View view;
    public final ViewPropertyAnimator animator;

    /**
     * The view-then-animator argument order selects mode 0; the other constructor takes
     * animator-then-view and selects mode 1.
     */
    public ViewAlphaAnimListener(ShareWorkflow owner, n1_2 item, View view, ViewPropertyAnimator animator) {
        super();
        this.mode = 0;
        this.owner = owner;
        this.item = item;
        this.view = view;
        this.animator = animator;
    }

    public ViewAlphaAnimListener(ShareWorkflow owner, n1_2 item, ViewPropertyAnimator animator, View view) {
        super();
        this.mode = 1;
        this.owner = owner;
        this.item = item;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(animation, "animator");
                // A cancelled mode-0 animation still leaves the view fully opaque, because the
                // mode-0 end callback never touches alpha.
                view.setAlpha(1f);
                return;
            }
            default: {
                // Mode 1 does nothing on cancel, since the adapter's method is empty; its end
                // callback restores alpha instead.
                super.onAnimationCancel(animation);
                return;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(animation, "animator");
                this.animator.setListener(null);
                this.owner.dispatchAnimationFinished(this.item);
                this.owner.addAnimations.remove(this.item);
                this.owner.dispatchFinishedWhenDone();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(animation, "animator");
                this.animator.setListener(null);
                this.view.setAlpha(1f);
                this.owner.dispatchAnimationFinished(this.item);
                this.owner.removeAnimations.remove(this.item);
                this.owner.dispatchFinishedWhenDone();
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(animation, "animator");
                this.owner.getClass();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(animation, "animator");
                this.owner.getClass();
                return;
            }
        }
    }
}
