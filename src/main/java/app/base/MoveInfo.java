/*
 * Records one item move: a holder that must be non-null, checked at construction, and its old and
 * new left and top positions. Animations derive deltas from these, such as toLeft minus fromLeft.
 */
package app.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class MoveInfo
{
	public final @NonNull RecyclerView.ViewHolder holder;

	public final int fromLeft;

	public final int fromTop;

	public final int toLeft;

	public final int toTop;


	public MoveInfo(@NonNull RecyclerView.ViewHolder holder, int fromLeft, int fromTop, int toLeft, int toTop) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		this.holder = holder;
		this.fromLeft = fromLeft;
		this.fromTop = fromTop;
		this.toLeft = toLeft;
		this.toTop = toTop;
	}
}
