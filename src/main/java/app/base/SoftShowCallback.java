/*
 * Adapts an OnShowListener to ShowCallback while holding it softly; onShown forwards only while
 * the reference is still set.
 */
package app.base;

import android.content.DialogInterface;

import java.lang.ref.SoftReference;

public final class SoftShowCallback
		extends SoftReference<DialogInterface.OnShowListener>
		implements ShowCallback
{
	public SoftShowCallback(DialogInterface.OnShowListener listener)
	{
		super(listener);
	}

	@Override
	public final void onShown(CallbackDialog dialog)
	{
		DialogInterface.OnShowListener listener = get();
		if(null != listener) listener.onShow(dialog);
	}
}
