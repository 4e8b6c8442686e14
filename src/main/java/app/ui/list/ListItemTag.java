package app.ui.list;

/**
 * Marker interface.
 */
public interface ListItemTag {
}
