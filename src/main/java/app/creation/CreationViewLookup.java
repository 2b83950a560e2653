/*
 * Wraps a CreationDialog and a fixed index as a no-argument function. Each invoke runs a fresh
 * findViewById, and every index other than 0 goes through findButton, which casts the two make
 * buttons to ViewGroup.
 */
package app.creation;

import android.view.ViewGroup;

import com.dalmenex.virtual.R;

import app.base.BaseDialog;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/**
 * Resolves one view of a CreationDialog: index 0 is txt_guide, 1 is btn_make_video, any other
 * value is btn_make_voice.
 */
public final class CreationViewLookup extends Lambda implements Function0 {
    public final int index;
    public final CreationDialog dialog;

    public CreationViewLookup(CreationDialog dialog,int index){
        // Arity 0, as invoke takes no arguments.
        super(0);
        this.index=index;
        this.dialog=dialog;
    }

    /**
     * The cast throws if the found view is not a ViewGroup; a null result passes through as null.
     */
    public final ViewGroup findButton() {

        Object object;
        BaseDialog baseDialog=dialog;
        // Only index 1 picks btn_make_video. Index 0, when findButton is called directly, falls to
        // btn_make_voice like any other value.
        switch (index) {
            case 1:
                object = baseDialog.findViewById(R.id.btn_make_video);
                break;
            default:
                object =baseDialog.findViewById(R.id.btn_make_voice);
        }
        ViewGroup button = (ViewGroup) object;
        return button;

    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // txt_guide comes back uncast, as whatever view type the layout holds.
                return dialog.findViewById(R.id.txt_guide);
            case 1:
                return findButton();
            // Indexes 1 and 2 share findButton, which branches on index again.
            default:
                return findButton();
        }
    }
}
