package app.prompt;

import androidx.fragment.app.DialogFragment;

/**
 * A prompt dialog fragment; ClickHandler kind 4 is its close button, which dismisses it.
 */
public class PromptDialog extends DialogFragment {
}
