/*
 * Extends AppCompatDialog so that show, cancel and dismiss events go to lists of callbacks instead
 * of one listener each. The framework slot holds listenerProxy, which forwards to this dialog's
 * onShow, onCancel and onDismiss. Those methods walk their list and skip null entries. The public
 * setOn*Listener overrides wrap the given listener and append it. The lists are created on first
 * use, and the static install methods replace a list outright. dismiss first cancels work posted
 * with this dialog as key and hides the soft keyboard.
 */
package app.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.ClickHost;
import app.ui.Constants;
import app.ui.ContextProvider;
import app.ui.Poster;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

public final class CallbackDialog extends AppCompatDialog
		implements ContextProvider,
		Poster,
		ClickHost,
		Constants,
		DialogInterface.OnShowListener,
		DialogInterface.OnCancelListener,
		DialogInterface.OnDismissListener
{
	/**
	 * Holds this dialog only softly, so the framework's reference to the proxy does not hold the
	 * dialog strongly.
	 */
	public final SoftDialogListener<CallbackDialog> listenerProxy = new SoftDialogListener<CallbackDialog>(this);

	/**
	 * These lists stay null until a first add or install; a null list makes the matching handler
	 * return at once.
	 */
	public List<ShowCallback> showCallbacks;

	public List<CancelCallback> cancelCallbacks;

	public List<DismissCallback> dismissCallbacks;

	public CallbackDialog(Context context, int themeId)
	{
		super(context, themeId);
	}

	@Override
	public final boolean postDelayed(final Runnable action, long delayMillis)
	{
		return util.AppUtils.postDelayed(this, delayMillis, action);
	}

	@Override
	public final boolean post(final Runnable action)
	{
		return util.AppUtils.schedule(this, 0L, action);
	}

	/**
	 * Replaces any earlier cancel list, and the proxy is set through the private super setter so
	 * the wrapping override is bypassed.
	 */
	public static final void installCancelListener(CallbackDialog dialog, List<CancelCallback> callbacks)
	{
		dialog.superSetOnCancelListener(dialog.listenerProxy);
		dialog.cancelCallbacks = callbacks;
	}

	public static final void installDismissListener(CallbackDialog dialog, List<DismissCallback> callbacks)
	{
		dialog.superSetOnDismissListener(dialog.listenerProxy);
		dialog.dismissCallbacks = callbacks;
	}

	public static final void installShowListener(CallbackDialog dialog, List<ShowCallback> callbacks)
	{
		dialog.superSetOnShowListener(dialog.listenerProxy);
		dialog.showCallbacks = callbacks;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onStop()
	{
		super.onStop();
	}

	@Override
	public final void dismiss()
	{
		// Uses the same key that post and postDelayed pass to AppUtils.
		util.AppUtils.removeCallbacks(this);

		View current;
		if(null != (current = this.getCurrentFocus()))
		{
			// Runs before super.dismiss, while the focused view still has a window token.
			Context context = this.getContext();
			InputMethodManager service = ContextCompat.getSystemService(context, InputMethodManager.class);
			service.hideSoftInputFromWindow(current.getWindowToken(), 0);
		}

		super.dismiss();
	}

	public final void setDefaultKeyListener()
	{
		super.setOnKeyListener(new DefaultKeyListener());
	}

	/**
	 * The first add creates the list and points the framework listener at the proxy; later adds
	 * only append, and duplicates are kept.
	 */
	public final void addOnDismissListener(DismissCallback callback)
	{
		if(null == this.dismissCallbacks)
		{
			this.dismissCallbacks = new ArrayList<>();
			super.setOnDismissListener(this.listenerProxy);
		}
		List<DismissCallback> callbacks;
		if(null != (callbacks = this.dismissCallbacks)) callbacks.add(callback);
	}

	public final void addOnShowListener(ShowCallback callback)
	{
		if(null == this.showCallbacks)
		{
			this.showCallbacks = new ArrayList<>();
			super.setOnShowListener(this.listenerProxy);
		}
		List<ShowCallback> callbacks;
		if(null != (callbacks = this.showCallbacks)) callbacks.add(callback);
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		List<CancelCallback> callbacks;
		if(null == (callbacks = this.cancelCallbacks)) return;

		for(int i = 0, size = callbacks.size(); i < size; ++i)
		{
			CancelCallback cb = callbacks.get(i);
			// Null entries are skipped, so a null callback added earlier does no harm.
			if(null == cb) continue; cb.onCancelled(this);
		}
	}

	@Override
	public final void onClick(View v)
	{
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		List<DismissCallback> callbacks;
		if(null == (callbacks = this.dismissCallbacks)) return;

		for(int i = 0, size = callbacks.size(); i < size; ++i)
		{
			DismissCallback cb = callbacks.get(i);
			if(null == cb) continue; cb.onDismissed(this);
		}
	}

	@Override
	public final void onShow(DialogInterface dialog)
	{
		List<ShowCallback> callbacks;
		if(null == (callbacks = this.showCallbacks)) return;

		for(int i = 0, size = callbacks.size(); i < size; ++i)
		{
			ShowCallback cb = callbacks.get(i);
			if(null == cb) continue; cb.onShown(this);
		}
	}

	@Override
	public final void setOnCancelListener(final DialogInterface.OnCancelListener listener)
	{
		// A null listener is ignored, so a listener cannot be cleared this way, and each call adds
		// instead of replacing.
		if(null == listener) return;
		final CancelListenerCallback wrapped = new CancelListenerCallback(listener);
		if(null == this.cancelCallbacks)
		{
			this.cancelCallbacks = new ArrayList<>();
			super.setOnCancelListener(this.listenerProxy);
		}
		List<CancelCallback> callbacks;
		if(null != (callbacks = this.cancelCallbacks)) callbacks.add(wrapped);
	}

	@Override
	public final void setOnDismissListener(DialogInterface.OnDismissListener listener)
	{
		if(null == listener) return;
		this.addOnDismissListener(new DismissListenerCallback(listener));
	}

	@Override
	public final void setOnKeyListener(final DialogInterface.OnKeyListener listener)
	{
		// Unlike the other setters, the key listener is passed straight through and replaces the
		// previous one.
		super.setOnKeyListener(listener);
	}

	@Override
	public final void setOnShowListener(DialogInterface.OnShowListener listener)
	{
		if(null == listener) return;
		this.addOnShowListener(new SoftShowCallback(listener));
	}

	/**
	 * These private helpers let the static install methods reach the superclass setters.
	 */
	private void superSetOnCancelListener(DialogInterface.OnCancelListener listener)
	{
		super.setOnCancelListener(listener);
	}

	private void superSetOnDismissListener(DialogInterface.OnDismissListener listener)
	{
		super.setOnDismissListener(listener);
	}

	private void superSetOnShowListener(DialogInterface.OnShowListener listener)
	{
		super.setOnShowListener(listener);
	}
}
