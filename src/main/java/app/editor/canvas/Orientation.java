/*
 * Names the two layout directions, vertical and horizontal.
 */
package app.editor.canvas;

public enum Orientation {
    Vertical,
    Horizontal
}
