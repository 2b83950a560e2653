/*
 * Declares only DEFAULT_INDEX, 0, on top of DialogFragment, and adds no behaviour of its own.
 */
package app.edit.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * An options dialog fragment of the editor; ClickHandler kind 3 is its close button, which
 * dismisses it.
 */
public class OptionDialog extends DialogFragment {
    public static final int DEFAULT_INDEX = 0;
}
