// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.UnifiedNativeAd): one loaded native ad; the app
// reads none of its texts.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
