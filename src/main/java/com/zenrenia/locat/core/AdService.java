/*
 * Keeps a queue of preloaded native ads. One AdLoader requests batches, NativeAdListener appends
 * each loaded ad to adQueue, and popAd hands ads out while refilling the queue. The loader is
 * built in a static block that needs LocatApp's context, so AdService must not be used before
 * LocatApp.onCreate.
 */
package com.zenrenia.locat.core;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zenrenia.locat.LocatApp;

import java.util.ArrayDeque;
import java.util.Queue;

import app.analytics.LocatHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AdService {
    public static final AdService INSTANCE = new AdService();

    /**
     * Both the number of ads per request and the refill threshold in popAd.
     */
    public static final int LOAD_AD_NUMBER = 3;

    public static final Queue<UnifiedNativeAd> adQueue = new ArrayDeque<>();

    public static final AdLoader adLoader;

    static {
        LocatApp context = LocatApp.Companion.getContext();
        LocatHelper.checkNotNull(context, "context cannot be null");
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loaderBuilder.forUnifiedNativeAd(NativeAdListener.INSTANCE);
        // A load failure adds nothing; the next popAd call triggers load again.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        loaderBuilder.withAdListener(adListener);
        NativeAdOptions options = new NativeAdOptions.Builder().build();
        loaderBuilder.withNativeAdOptions(options);

        AdLoader loader = loaderBuilder.build();
        Intrinsics.checkNotNullExpressionValue(loader, "AdLoader.Builder(LocatAp\u2026d())\n            .build()");
        adLoader = loader;
    }

    public final void load() {
        // When adLoader.isLoading() reports true, no new request starts.
        if (adLoader.isLoading()) {
            return;
        }

        adLoader.loadAds(new AdRequest.Builder().build(), LOAD_AD_NUMBER);
    }

    /**
     * Returns null when the queue is empty. It refills whenever fewer than three ads remain after
     * polling. With 2 queued, one is returned, 1 is left, and a batch of 3 is requested, so the
     * queue can hold more than three.
     */
    public final UnifiedNativeAd popAd() {
        UnifiedNativeAd ad = adQueue.poll();
        if (adQueue.size() < LOAD_AD_NUMBER) {
            load();
        }
        return ad;
    }
}
