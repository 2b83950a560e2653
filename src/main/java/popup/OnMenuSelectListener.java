package popup;

/**
 * Set as a ListPopup's callback to be told which row was chosen; ListPopup.onItemClick handles
 * the choice for the screen the listener names.
 */
public interface OnMenuSelectListener {
}
