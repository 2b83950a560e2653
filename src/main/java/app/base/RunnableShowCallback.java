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
	 * Same one-shot removal as DelayedRunnableCallback, but the action goes to AppUtils.post without a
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

		if(null != dialog) util.AppUtils.post(dialog, action);
	}
}
