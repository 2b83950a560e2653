package app.edit.dialogs;

/**
 * The screen whose canvas a background or texture dialog changes (the editor).
 */
public interface BackgroundCallback {
}
