/*
 * Builds the creation bottom sheet and wires each of its three views to an ActionClickListener
 * whose index picks the action: 0 only dismisses, 1 opens video editing and 2 opens the voice
 * naming dialog.
 */
package app.creation;

import android.view.View;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.main.MainActivity;

import app.base.BaseDialog;

import kotlin.LazyKt;

import app.cast.load.ActivityHolder;

import kotlin.Lazy;

/**
 * Bottom-sheet dialog offering video or voice creation; owner is not assigned in this
 * constructor, and the click handlers check it for null.
 */
public final class CreationDialog extends BaseDialog{

   public ActivityHolder owner;


    public CreationDialog(MainActivity activity) {
        super(activity);
        // The lookups are only created here and resolved below, after setContentView, and a view
        // that resolves to null gets no listener.
        Lazy guideView = LazyKt.lazy(new CreationViewLookup(this,0));
        Lazy videoButton = LazyKt.lazy(new CreationViewLookup(this,1));
        Lazy voiceButton = LazyKt.lazy(new CreationViewLookup(this,2));

        setContentView(R.layout.creation_dialog);
        setAnimStyle(R.style.BottomAnimStyle);
        {
            View view = (View) guideView.getValue();
            if (view != null) {
                view.setOnClickListener(new ActionClickListener(this,0));
            }
        }

        {
            View view = (View) videoButton.getValue();
            if (view != null) {
                view.setOnClickListener(new ActionClickListener(this,1));
            }
        }
        {
            View view = (View) voiceButton.getValue();
            if (view != null) {
                view.setOnClickListener(new ActionClickListener(this,2));
            }
        }

    }

}
