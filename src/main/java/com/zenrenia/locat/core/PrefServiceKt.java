/*
 * Exposes the shared PrefService instance through a static field and a getter.
 */
package com.zenrenia.locat.core;

public final class PrefServiceKt {
    public static final PrefService prefService = PrefService.INSTANCE;

    public static final PrefService getPrefService() {
        return prefService;
    }
}
