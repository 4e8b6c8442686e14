/*
 * Loaded-ad callback registered with AdService's loader. It appends each native ad that finishes
 * loading to AdService.adQueue, where popAd later takes it; a null ad throws instead.
 */
package com.zenrenia.locat.core;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public static final NativeAdListener INSTANCE = new NativeAdListener();

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        if (ad == null) {
            Intrinsics.checkNotNullParameter(null, "ad");
            throw null;
        }

        AdService.adQueue.add(ad);
    }

}
