package com.zenrenia.locat.profile;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zenrenia.locat.core.AdService;
import com.zenrenia.locat.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22 native ads. */
@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {
    /** J22: load fills a queue of three through the ads stand-in; popAd hands out each once, then null, and refills. */
    @Test
    public void loadFillsThreeAndPopHandsThemOut() {
        logIn(Backend.get(), "+821033335555", "Ads", 10);
        AdService.INSTANCE.load();
        waitFor("three ads", () -> AdService.adQueue.size() == 3);
        UnifiedNativeAd first = AdService.INSTANCE.popAd(), second = AdService.INSTANCE.popAd();
        assertNotSame(first, second);
        assertNotNull(AdService.INSTANCE.popAd());
        assertNull(AdService.INSTANCE.popAd());
        waitFor("refilled", () -> AdService.adQueue.size() == 3);
    }
}
