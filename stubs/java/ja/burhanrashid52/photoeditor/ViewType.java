// Replacement written from this app's calls, standing in for the unserved variant of the editor canvas library.
package ja.burhanrashid52.photoeditor;

/**
 * The kinds of things added to the canvas.
 */
public enum ViewType {
    TEXT,
    IMAGE,
    EMOJI,
    BRUSH_DRAWING
}
