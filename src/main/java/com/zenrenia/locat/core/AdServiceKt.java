/*
 * Exposes the shared AdService instance through a static field and getter.
 */
package com.zenrenia.locat.core;

public final class AdServiceKt {
    public static final AdService adService = AdService.INSTANCE;

    public static final AdService getAdService() {
        return adService;
    }
}
