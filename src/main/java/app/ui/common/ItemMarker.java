package app.ui.common;

/**
 * Marker interface.
 */
public interface ItemMarker {
}
