/*
 * Base for fragments hosted by a BaseActivity. onAttach stores the activity as host. onCreateView
 * inflates getLayoutRes() into contentView and calls onViewInflated, and the next onResume calls
 * onFirstStart. getView and getContext return these stored fields rather than the Fragment's own,
 * and onDestroyView and onDetach clear them. post and postDelayed pass this fragment to
 * util.AppUtils, and onDestroy calls its removeCallbacks with the same fragment.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ClickHost;
import app.ui.Poster;

/**
 * findViewById searches only contentView and returns null before inflation and after
 * onDestroyView() clears it.
 */
public abstract class BaseHostFragment<A extends BaseActivity>
		extends Fragment implements Poster, ClickHost
{
	/**
	 * Also returned by getView(), so framework code that asks for the fragment's view sees this
	 * field.
	 */
	public View contentView;

	public BaseActivity host;

	public boolean initialized;

	@Override
	public final boolean post(final Runnable action)
	{
		return util.AppUtils.schedule(this, 0L, action);
	}

	@Override
	public final boolean postDelayed(final Runnable action, long delayMillis)
	{
		return util.AppUtils.postDelayed(this, delayMillis, action);
	}

	public final void setClickListeners(View.OnClickListener listener, int... viewIds)
	{
		app.ui.ClickBinder.setOnClickListeners(this, listener, viewIds);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		this.contentView = null;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// From here on getContext() returns null.
		this.host = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// onFirstStart runs on the first onResume() after each onCreateView or onDestroy(), since both reset
		// initialized.
		if(!this.initialized)
		{
			this.initialized = true;
			this.onFirstStart();
			return;
		}

		final ComponentActivity host;
		if(null != (host = this.host))
		{
			final Lifecycle lifecycle;
			if(null != (lifecycle = host.getLifecycle())) lifecycle.getCurrentState();
		}
		Lifecycle.State state = Lifecycle.State.DESTROYED;
	}

	public abstract void onFirstStart();

	public final void launchActivity(Class<?> target)
	{
		Intent intent = new Intent(this.host, target);

		// Throws IllegalStateException when the fragment is not attached.
		this.startActivity(intent);
	}

	@Nullable
	@Override
	public final <V extends View> V findViewById(final int id)
	{
		return null == this.contentView ? null : this.contentView.findViewById(id);
	}

	@Override
	public void onClick(View v)
	{
		// The base handles no click and only throws on a null view; subclasses supply the real
		// handling.
		Intrinsics.checkNotNullParameter(v, "v");
	}

	@Override
	public void onAttach(Context context)
	{
		Intrinsics.checkNotNullParameter(context, "context");
		super.onAttach(context);
		// Throws ClassCastException if the activity is not a BaseActivity; the type parameter A does not
		// enforce this.
		this.host = (BaseActivity) this.requireActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// A non-positive layout id gives no view: contentView keeps its old value and initialized
		// is not reset.
		if(this.getLayoutRes() <= 0) return null;

		// Reset so the next onResume() runs onFirstStart for the new view.
		this.initialized = false;
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// container itself.
		this.contentView = inflater.inflate(this.getLayoutRes(), container, false);
		// contentView is assigned first, so findViewById and getView already work inside
		// onViewInflated.
		this.onViewInflated();
		return this.contentView;
	}

	@LayoutRes
	public abstract int getLayoutRes();

	@Override
	public final Context getContext()
	{
		// Null before attach and after onDetach().
		return this.host;
	}

	public abstract void onViewInflated();

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		this.initialized = false;
		// Pairs with post and postDelayed, which pass this same fragment to AppUtils.
		util.AppUtils.removeCallbacks(this);
	}

	@Override
	public final View getView(){return this.contentView;}
}
