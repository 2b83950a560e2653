/*
 * Provides a base DialogFragment whose subclasses supply a layout id and bind the inflated view,
 * while public fields set the dialog window. onStart copies those fields into the window
 * attributes and calls setAttributes only once per instance. onPause sets window animations to 0,
 * and onResume schedules a task after 100 ms when it finds that 0. post and postDelayed send work
 * to AppUtils with this fragment as the key.
 */
package app.base;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.Poster;

/**
 * The public fields configure the dialog window; onStart() pushes them to the window.
 */
public abstract class BaseDialogFragment
		extends DialogFragment implements Poster
{
	public static final int DEFAULT_STYLE = 0;

	/**
	 * When true, onStart gives the window a fully transparent color background.
	 */
	public boolean transparentBackground;

	/**
	 * Written to the window only when it is not Gravity.CENTER.
	 */
	public int gravity;

	/**
	 * Also chooses the dialog: 0.1 or less uses DialogTheme, and larger values use the default
	 * dialog.
	 */
	public float dimAmount;

	/**
	 * Applied only when greater than 0, and only on the first onStart.
	 */
	public int windowAnimationStyle;

	/**
	 * Sets the window width to MATCH_PARENT.
	 */
	public boolean fullWidth;

	/**
	 * Guards the one-time setAttributes call in onStart.
	 */
	public boolean attributesApplied;

	{
		// The instance initializer runs before subclass constructor bodies, so subclasses can
		// override these defaults.
		this.transparentBackground = false;
		this.dimAmount = 0.5f;
		this.gravity = Gravity.CENTER;
	}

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

	@Override
	public final void onPause()
	{
		super.onPause();
		Dialog dialog;
		// getDialog() and getWindow() can both be null, so each step is checked before the window
		// is touched.
		if(null != (dialog = this.getDialog()))
		{
			Window window;
			if(null != (window = dialog.getWindow()))
				window.setWindowAnimations(0);
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// Stays false when the dialog, window or attributes are absent, so no task is scheduled.
		boolean removeCallback = false;
		final Dialog dialog;
		if(null != (dialog = this.getDialog()))
		{
			final Window window;
			if(null != (window = dialog.getWindow()))
			{
				android.view.WindowManager.LayoutParams attributes;
				if(null != (attributes = window.getAttributes()))
					removeCallback = 0 == attributes.windowAnimations;
			}
		}

		// The task that restores windowAnimationStyle is scheduled after 100 ms only when the
		// window animation is 0, the value onPause() sets.
		if(removeCallback)
			util.AppUtils.schedule(this, 100L, new androidx.activity.ActionRunnable(4, this));
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		final Dialog dialog;
		if(null != (dialog = this.getDialog()))
		{
			Window window;
			if(null != (window = dialog.getWindow()))
			{
				WindowManager.LayoutParams wlp = window.getAttributes();

				if(this.transparentBackground)
					window.setBackgroundDrawable(new ColorDrawable(0x00000000));
				if(this.fullWidth)
					wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
				if(Gravity.CENTER != this.gravity)
					wlp.gravity = this.gravity;

				// dimAmount is written on every onStart, but it goes through setAttributes only in
				// the first pass below.
				wlp.dimAmount = this.dimAmount;
				// Window attributes are applied only once.
				if(!this.attributesApplied)
				{
					if(0 < this.windowAnimationStyle) wlp.windowAnimations = this.windowAnimationStyle;
					window.setAttributes(wlp);
					// setAttributes runs once per fragment instance, even though onStart() may run
					// again.
					this.attributesApplied = true;
				}
			}
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Example: the default 0.5 uses super.onCreateDialog, and 0.05 uses a plain Dialog with
		// DialogTheme.
		if(this.dimAmount <= 0.1f)
			return new Dialog(this.requireContext(), com.dalmenex.virtual.R.style.DialogTheme);
		else return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		final View content = inflater.inflate(this.getLayoutResId(), container, false);
		this.setupView(content);
		return content;
	}

	/**
	 * Adds this dialog to fm under tag and commits.
	 */
	public final void show(@NonNull final FragmentManager fm, String tag)
	{
		super.show(fm, tag);
	}

	public abstract @LayoutRes int getLayoutResId();

	public abstract void setupView(@NonNull View view);
}
