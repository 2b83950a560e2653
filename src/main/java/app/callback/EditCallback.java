package app.callback;

/**
 * The screen whose template a scene list shows (the editor).
 */
public interface EditCallback {
}
