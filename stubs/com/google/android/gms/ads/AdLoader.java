// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdLoader): loads plain native ads and hands them to the
// native-ad listener on the main looper. Its loads do not fail, so the ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private volatile boolean loading;

    private AdLoader(Builder b) {
        nativeListener = b.nativeListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Each call hands over one to five new ads without a network request: 3 for 3, 5 for 8, 1 for
     * 0.
     */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        if (request == null) throw new IllegalArgumentException("AdRequest must not be null");
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            for (int i = 0; i < Math.max(1, Math.min(maxNumberOfAds, 5)); i++) {
                if (nativeListener != null) nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;

        /**
         * The ad unit id goes unused, unlike in the library.
         */
        public Builder(Context context, String adUnitId) {
            if (context == null) throw new NullPointerException("context cannot be null");
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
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
