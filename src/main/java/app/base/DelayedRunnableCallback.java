/*
 * Acts once: the first onShown with a dialog unregisters itself and schedules the action on that
 * dialog after 500 ms, while a null action leaves it registered and does nothing.
 */
package app.base;

import java.util.List;

public final class DelayedRunnableCallback
		implements ShowCallback
{
	public final Runnable action;
	public final long delayMillis;

	public DelayedRunnableCallback(Runnable action)
	{
		this.action = action;
		this.delayMillis = 500L;
	}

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

		if(null != dialog) util.AppUtils.schedule(dialog, this.delayMillis, action);
	}
}
