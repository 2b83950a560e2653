/*
 * Finishes one side of an item change animation for ItemAnimator: mode 0 acts for the holder's
 * oldHolder and every other mode for its newHolder. When the ViewPropertyAnimator ends, the
 * listener detaches itself and returns the view to full alpha and zero translation. It then
 * reports the item finished to the owner, drops it from the owner's changeAnimations and asks the
 * owner to check whether all its animations are done. The start callback changes no view or owner
 * state.
 */
package app.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.n1_2;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import runtime.CoroutineUtil;

public final class ItemAnimListener extends AnimatorListenerAdapter {
    /**
     * Selects the item the callbacks act on: 0 means holder.oldHolder, and any other value means
     * holder.newHolder.
     */
    public final int mode;
    public final ItemAnimator owner;
    public final ItemHolderInfo holder;
    public final View view;
    public final ViewPropertyAnimator animator;

    public ItemAnimListener(ItemAnimator owner, ItemHolderInfo holder, ViewPropertyAnimator animator, View view, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Both branches run the same steps and differ only in which holder they finish and remove.
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(animation, "animator");
                // Detaching the listener stops this object from getting callbacks from later
                // animations run through the same view's animator.
                this.animator.setListener(null);
                // Alpha and translation are reset so the view is not left faded or shifted once it
                // is handed back to the owner.
                this.view.setAlpha(1f);
                this.view.setTranslationX(0f);
                this.view.setTranslationY(0f);
                this.owner.dispatchAnimationFinished(this.holder.oldHolder);
                Collection animations = this.owner.changeAnimations;
                n1_2 oldHolder = this.holder.oldHolder;
                // Read-only Kotlin collections cannot be treated as mutable
                if(animations instanceof KMappedMarker) {
                    CoroutineUtil.throwCce(animations, "kotlin.collections.MutableCollection");
                    throw null;
                }

                // The removal comes before dispatchFinishedWhenDone, so that call runs with this
                // holder already out of changeAnimations.
                animations.remove(oldHolder);
                this.owner.dispatchFinishedWhenDone();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(animation, "animator");
                this.animator.setListener(null);
                this.view.setAlpha(1f);
                this.view.setTranslationX(0f);
                this.view.setTranslationY(0f);
                this.owner.dispatchAnimationFinished(this.holder.newHolder);
                Collection animations = this.owner.changeAnimations;
                n1_2 newHolder = this.holder.newHolder;
                if(animations instanceof KMappedMarker) {
                    CoroutineUtil.throwCce(animations, "kotlin.collections.MutableCollection");
                    throw null;
                }

                animations.remove(newHolder);
                this.owner.dispatchFinishedWhenDone();
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0: {
                // Only the argument check has an effect here; no view or owner state changes when
                // the animation starts.
                Intrinsics.checkNotNullParameter(animation, "animator");
                n1_2 oldHolder = this.holder.oldHolder;
                this.owner.getClass();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(animation, "animator");
                n1_2 newHolder = this.holder.newHolder;
                this.owner.getClass();
                return;
            }
        }
    }
}
