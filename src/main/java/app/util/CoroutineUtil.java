package app.util;

import kotlin.math.MathKt;

/**
 * Kotlin math helpers for Java callers.
 */
public final class CoroutineUtil {
    private CoroutineUtil() {
    }

    // Rounds half up like kotlin.math.roundToInt; NaN throws.
    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
