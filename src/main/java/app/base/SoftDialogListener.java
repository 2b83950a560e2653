/*
 * Forwards show, cancel and dismiss events to one listener reached only through a soft reference,
 * so this forwarder never keeps its listener strongly reachable.
 */
package app.base;

import android.content.DialogInterface;

import java.lang.ref.SoftReference;

public final class SoftDialogListener<L extends DialogInterface.OnShowListener & DialogInterface.OnCancelListener & DialogInterface.OnDismissListener>
		extends SoftReference<L>
		implements DialogInterface.OnShowListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener
{
	public SoftDialogListener(L listener)
	{
		super(listener);
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// Once the reference is cleared, get() returns null and the event is dropped silently.
		L listener = get();
		if(null != listener) listener.onCancel(dialog);
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		L listener = get();
		if(null != listener) listener.onDismiss(dialog);
	}

	@Override
	public final void onShow(DialogInterface dialog)
	{
		L listener = get();
		if(null != listener) listener.onShow(dialog);
	}
}
