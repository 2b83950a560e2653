package app.editor.canvas;

/**
 * The screen that a canvas tells when one of its tags becomes the selected one (the editor).
 */
public interface ActiveTagListener {
}
