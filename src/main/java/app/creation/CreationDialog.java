package app.creation;

import android.view.View;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.main.MainActivity;

import app.base.BaseDialog;

import kotlin.LazyKt;

import app.cast.load.ActivityHolder;

import kotlin.Lazy;

/**
 * Bottom-sheet dialog offering video or voice creation; presenter is not assigned in this
 * constructor, and the click handlers check it for null.
 */
public final class CreationDialog extends BaseDialog{

   public ActivityHolder presenter;


    public CreationDialog(MainActivity presenter_ac) {
        super(presenter_ac);
        // Lookup index and listener action use the same numbers, so 0, 1 and 2 must stay paired.
        Lazy it = LazyKt.lazy(new ViewLookup(this,0));
        Lazy it_video = LazyKt.lazy(new ViewLookup(this,1));
        Lazy it_voice = LazyKt.lazy(new ViewLookup(this,2));

        setContentView(R.layout.creation_dialog);
        setAnimStyle(R.style.BottomAnimStyle);
        {
            // Values are read only after setLayout, so the views exist by now; a view missing from
            // the layout is left without a listener.
            View view = (View) it.getValue();
            if (view != null) {
                ((view)).setOnClickListener(new ActionClickListener(this,0));
            }
        }

        {
            View view = (View) it_video.getValue();
            if (view != null) {
                ((view)).setOnClickListener(new ActionClickListener(this,1));
            }
        }
        {
            View view = (View) it_voice.getValue();
            if (view != null) {
                ((view)).setOnClickListener(new ActionClickListener(this,2));
            }
        }

    }

}
