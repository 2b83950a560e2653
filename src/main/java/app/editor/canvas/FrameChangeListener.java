/*
 * Receives the frame view itself, from which the tag reads its new geometry.
 */
package app.editor.canvas;

/**
 * Told when the drag frame over the selected tag is moved, resized or turned, so that the tag
 * follows it.
 */
public interface FrameChangeListener {

    void syncFrameWith(DragFrameView v);
}
