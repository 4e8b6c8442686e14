// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdLoader): loads plain native ads (numbered headline,
// body, call to action) and hands them to the native-ad listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private static int served;
    private static int nextLoadError;

    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private volatile boolean loading;

    private AdLoader(Builder b) {
        adUnitId = b.adUnitId;
        nativeListener = b.nativeListener;
        adListener = b.adListener;
    }

    /** Test hook: the next load fails with this AdRequest.ERROR_CODE_* value (0 to load normally again). */
    public static synchronized void testNextLoadFails(int errorCode) {
        nextLoadError = errorCode;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        if (request == null) throw new IllegalArgumentException("AdRequest must not be null");
        loading = true;
        int error;
        synchronized (AdLoader.class) {
            error = nextLoadError;
            nextLoadError = 0;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (error != 0) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            for (int i = 0; i < Math.max(1, Math.min(maxNumberOfAds, 5)); i++) {
                int n;
                synchronized (AdLoader.class) {
                    n = ++served;
                }
                if (nativeListener != null) {
                    nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Sponsored " + n,
                            "Plain native ad " + n + " for " + adUnitId, "Learn more"));
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            if (context == null) throw new NullPointerException("context cannot be null");
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
