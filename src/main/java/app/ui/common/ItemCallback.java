package app.ui.common;

/**
 * Marks a holder of a list's item callbacks (FragmentBinding); it declares no member, as no caller
 * asks one of it.
 */
public interface ItemCallback {
}
