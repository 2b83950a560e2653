/*
 * Starts one batch of pending RecyclerView item animations, choosing the kind from type: 0 runs
 * MoveInfo moves, 1 runs ItemHolderInfo changes, and any other value runs fades for added
 * ViewHolders. For each item, the loop puts the holder in the owner's matching running list and
 * starts a ViewPropertyAnimator with a listener built from the owner. Afterwards the batch list is
 * cleared and removed from the owner's pending list for that kind, so the owner and this task
 * share those lists.
 */
package app.base;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAnimationTask
		implements Runnable
{
	public final int type;

	public final ArrayList items;

	public final ItemAnimator owner;

	public DeferredAnimationTask(ArrayList items, ItemAnimator owner, int type)
	{
		this.type = type;
		this.items = items;
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		final int type;

		switch((type = this.type))
		{
			case 0:
				for(Object move : this.items)
				{
					Intrinsics.checkNotNullExpressionValue(move, "moves");
					final MoveInfo info = (MoveInfo) move;
					final RecyclerView.ViewHolder holder;
					final View v = (holder = info.holder).itemView;
					Intrinsics.checkNotNullExpressionValue(v, "holder.itemView");
					// Example: fromLeft 10 and toLeft 40 give dx 30; when fromTop equals toTop, dy
					// is 0 and only X gets a target. Animating translation back to 0 ends the view
					// at its laid-out spot.
					final int dx = info.toLeft - info.fromLeft;
					final int dy = info.toTop - info.fromTop;

					if(0 != dx) v.animate().translationX(0.0f);
					if(0 != dy) v.animate().translationY(0.0f);

					// View.animate() returns the same animator for a view, so the targets set
					// above belong to this animator.
					final ViewPropertyAnimator animation = v.animate();
					this.owner.moveAnimations.add(holder);

					animation.setDuration(this.owner.e)
							.setListener
									(
											new androidx.recyclerview.widget.g_2
													(this.owner, holder, dx, v, dy, animation, 1)
									).start();
				}
				this.items.clear();
				this.owner.movesList.remove(this.items);
				break;
			case 1:
				for(Object change : this.items)
				{
					Intrinsics.checkNotNull(change);
					ItemHolderInfo info = (ItemHolderInfo) change;

					View view1;
					RecyclerView.ViewHolder holder;

					// Either holder may be null, and its side of the change is then skipped.
					view1 = (null != (holder = info.oldHolder)) ? holder.itemView : null;

					View view2;
					view2 = (null != (holder = info.newHolder)) ? holder.itemView : null;

					ViewPropertyAnimator animation;
					if(null != view1)
					{
						animation = view1.animate().setDuration(1L);
						Intrinsics.checkNotNullExpressionValue(animation, "view.animate().setDurati\u2026          1\n            )");

						this.owner.changeAnimations.add(info.oldHolder);
						// Example: fromX 0 and toX 100 slide the old view 100 px to the right over
						// 1 ms.
						animation.translationX((float) (info.toX - info.fromX));
						animation.translationY((float) (info.toY - info.fromY));
						animation.setListener
								(
										new ItemAnimListener
												(this.owner, info, animation, view1, 0)
								).start();
					}
					if(null != view2)
					{
						// The new view returns to zero translation; the last listener argument is
						// 1 here and 0 for the old view.
						animation = view2.animate();
						this.owner.changeAnimations.add(info.newHolder);
						animation.translationX(0.0f).translationY(0.0f).setDuration(1L)
								.setListener
										(
												new ItemAnimListener
														(this.owner, info, animation, view2, 1)
										).start();
					}
				}
				this.items.clear();
				this.owner.changesList.remove(this.items);
				break;
			default:
				for(Object o : this.items)
				{
					Intrinsics.checkNotNull(o);
					RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) o;

					View v;
					v = holder.itemView;
					Intrinsics.checkNotNullExpressionValue(v, "holder.itemView");

					ViewPropertyAnimator animation;
					animation = v.animate();

					this.owner.addAnimations.add(holder);
					// Added items fade up to full alpha, with the duration taken from the owner.
					animation.alpha(1.0f).setDuration(this.owner.c)
							.setListener
									(
											new ViewAlphaAnimListener
													(this.owner, holder, v, animation)
									).start();
				}
				this.items.clear();
				this.owner.additionsList.remove(this.items);
		}
	}
}
