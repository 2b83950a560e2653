package app.base;

import java.util.List;

public final class RunnableShowCallback
	implements ShowCallback
{
	public final Runnable action;

	public RunnableShowCallback(Runnable action)
	{
		this.action = action;
	}

	/**
	 * Same one-shot removal as DelayedRunnableCallback, but the action goes to e_2.x without a
	 * delay value.
	 */
	@Override
	public final void onShown(CallbackDialog dialog)
	{
		final Runnable action;
		if(null == (action = this.action)) return;

		if(null != dialog)
		{
			List<ShowCallback> callbacks = dialog.showCallbacks;
			if(null != callbacks) callbacks.remove(this);
		}

		if(null != dialog) com.bumptech.glide.e_2.x(dialog, action);
	}
}
