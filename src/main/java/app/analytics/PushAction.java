/*
 * Enumerates push types, each carrying its string in value, and Companion.fromValue turns strings
 * back into constants. The three String constants are fixed keys kept alongside the enum.
 */
package app.analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PushAction {
    Match("match"),
    Message("message"),
    Profile("profile"),
    Like("like"),
    OpenChat("openChat"),
    None("");

    PushAction(String value) {
        this.value = value;
    }

    public static final String ACTION_LOCAT_PUSH = "com.zenrenia.locat.onReceivePush";

    public static final String DATA_PUSH_TYPE = "push.type";
    public static final String DATA_PUSH_ROOM = "push.room";

    public final String value;

    public final String getValue() {
        return value;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final PushAction fromValue(String value) {
            if (value == null) {
                Intrinsics.checkNotNullParameter(null, "value");
                throw null;
            }

            // The loop scans values() in declaration order and keeps the first exact,
            // case-sensitive match, else falls back to None. So "like" gives Like, while "Like" or
            // "unknown" give None, and "" gives None as its own value. A null value throws a
            // NullPointerException.
            PushAction pushType = null;
            PushAction[] types = PushAction.values();
            for (int i = 0; i < types.length; i++) {
                PushAction type = types[i];
                if (Intrinsics.areEqual(type.getValue(), value)) {
                    pushType = type;
                    break;
                }
            }
            return pushType == null ? PushAction.None : pushType;
        }
    }
}
