/*
 * Gives each constant a distinct int built as group × 1000 + index. For example,
 * LocationResolution is 11 × 1000 + 1 = 11001, Location is 11000 and Storage is 12000.
 */
package app.analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PermissionRequestCode {
    Location((11 * 1000) + 0),
    LocationResolution((11 * 1000) + 1),
    Storage((12 * 1000) + 0);

    public final int value;

    PermissionRequestCode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
