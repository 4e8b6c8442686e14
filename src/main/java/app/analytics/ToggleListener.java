/*
 * Single callback that receives a checked flag as a boolean.
 */
package app.analytics;

public interface ToggleListener {
    void onToggle(boolean checked);
}
