package com.zenrenia.locat.core;

import e.i.b.a.a.n.k_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every loaded ad is appended to AdService.adQueue.
 */
public final class NativeAdListener implements k_2.b {
    public static final NativeAdListener INSTANCE = new NativeAdListener();

    @Override
    public final void onUnifiedNativeAdLoaded(k_2 ad) {
        // A null ad is rejected before it reaches the queue, because ArrayDeque refuses null
        // elements.
        if (ad == null) {
            Intrinsics.checkNotNullParameter(null, "ad");
            throw null;
        }

        AdService.adQueue.add(ad);
    }

}
