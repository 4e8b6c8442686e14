/*
 * Tests the star shop and the recovery of purchases left unhandled. buy() taps the first product
 * tile and waits until the view model's purchase state reaches the expected end state. The
 * BillingClient used here has static test hooks: testNextPurchasePaid decides whether the next
 * purchase is paid, and testOwnedPurchases lists unconsumed purchases. The second test buys two
 * products straight through the client, then calls IAPService.checkUnhandledPurchasing twice. The
 * first pass is limited by PrefService's last order id; the second runs after it is cleared.
 */
package com.zenrenia.locat.profile;

import static com.zenrenia.locat.testing.Screens.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zenrenia.locat.R;
import com.zenrenia.locat.core.ApiCode;
import com.zenrenia.locat.core.ApiService;
import com.zenrenia.locat.core.IAPService;
import com.zenrenia.locat.core.PrefService;
import com.zenrenia.locat.data.PurchaseState;
import com.zenrenia.locat.testing.Backend;
import com.zenrenia.locat.view.iap.IAPShopActivity;
import com.zenrenia.locat.view.main.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** J18 star shop and the purchases left unhandled. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private static Backend backend;

    @BeforeClass
    public static void start() {
        backend = Backend.get();
    }

    private static void buy(IAPShopActivity shop, PurchaseState end) {
        RecyclerView list = shop.findViewById(R.id.iap_rv);
        // Tile 0 is only clickable once the list has bound it.
        waitFor("product tile", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Purchase states are enum values, so == is the comparison; the wait is named after the
        // state.
        waitFor(end.name(), () -> shop.getViewModel().getPurchasing().getValue().getPurchaseState() == end);
    }

    /** J18: unpaid ends cancelled with no stars; paid verifies, is consumed, adds stars; the order can't be reused. */
    @Test
    public void buyUnpaidThenPaid() throws Exception {
        MainActivity main = logIn(backend, "+821033334444", "Buyer", 10);
        // The star badge in the profile header opens the shop.
        OwnProfileTest.profileTab(main).findViewById(R.id.header_star).performClick();
        IAPShopActivity shop = follow(nextStarted(main), IAPShopActivity.class);
        // The shop is ready when six products and the starting balance of 10 are shown.
        waitFor("products and stars", () -> shop.adapter.getItemCount() == 6 && showsText(shop.getWindow().getDecorView(), "My stars: 10"));
        // Without the paid flag the purchase ends Failed and the backend balance stays at 10.
        buy(shop, PurchaseState.Failed);
        assertEquals(10, backend.user("+821033334444").get("starCount").getAsInt());
        // This flag covers the next purchase only.
        BillingClient.testNextPurchasePaid(true);
        buy(shop, PurchaseState.Completed);
        // A paid purchase of the first product lifts the balance from 10 to 25, adding 15, in both
        // the backend and the app's cached user.
        assertEquals(25, backend.user("+821033334444").get("starCount").getAsInt());
        assertEquals(25, ApiService.INSTANCE.getMe().getStarCount());
        // A verified purchase is consumed, so nothing stays owned.
        assertTrue(BillingClient.testOwnedPurchases().isEmpty());
        waitFor("shop closed", shop::isFinishing);
        // The first verified order id is read back from the backend.
        String order = backend.state().getAsJsonArray("orders").get(0).getAsString();
        // Verifying the same order again must return INVALID_IAP and leave the balance at 25.
        assertEquals(ApiCode.INVALID_IAP, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> ApiService.INSTANCE.verifyIAP(order, "com.zenrenia.dateat.heart15", "t", c)));
        assertEquals(25, backend.user("+821033334444").get("starCount").getAsInt());
    }

    /** J18: purchases paid while the app was away are verified and consumed, up to the last order the backend verified. */
    @Test
    public void unhandledPurchasesStopAtLastOrder() {
        MainActivity main = logIn(backend, "+821033336666", "Returner", 10);
        // A separate client with an empty purchase listener lets nothing react when these
        // purchases finish, so both stay owned, as if paid while the app was away.
        BillingClient store = BillingClient.newBuilder(main).setListener((r, p) -> { }).enablePendingPurchases().build();
        store.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult r) { }
            public void onBillingServiceDisconnected() { }
        });
        waitFor("store", store::isReady);
        for (String sku : new String[] {"com.zenrenia.dateat.heart30", "com.zenrenia.dateat.heart60"}) {
            // The count before each buy shows when exactly one new purchase has appeared.
            int before = BillingClient.testOwnedPurchases().size();
            BillingClient.testNextPurchasePaid(true);
            store.launchBillingFlow(main, BillingFlowParams.newBuilder().setSkuDetails(
                    store.querySkuDetails(BillingClient.SkuType.INAPP, Collections.singletonList(sku)).getSkuDetailsList().get(0)).build());
            waitFor("paid " + sku, () -> BillingClient.testOwnedPurchases().size() == before + 1);
        }
        List<Purchase> owned = BillingClient.testOwnedPurchases();
        // Marking the second purchase as the last verified order makes the first pass stop before
        // it.
        PrefService.INSTANCE.setLastOrderId(owned.get(1).getOrderId());
        // It waits until the preference reads back the order id, so the check below sees it.
        waitFor("last order stored", () -> PrefService.INSTANCE.getLastOrderId().equals(owned.get(1).getOrderId()));
        IAPService.INSTANCE.checkUnhandledPurchasing();
        // Only the first purchase is consumed; 10 + 30 gives the asserted 40.
        waitFor("first consumed", () -> BillingClient.testOwnedPurchases().size() == 1);
        assertEquals(40, backend.user("+821033336666").get("starCount").getAsInt());
        assertEquals(owned.get(1).getOrderId(), BillingClient.testOwnedPurchases().get(0).getOrderId());
        // The second order never reached the backend during the first pass.
        assertFalse(backend.state().getAsJsonArray("orders").toString().contains(owned.get(1).getOrderId()));
        // Clearing the last order lets the second pass handle the remaining purchase: 40 + 60
        // gives 100.
        PrefService.INSTANCE.setLastOrderId("");
        waitFor("last order cleared", () -> PrefService.INSTANCE.getLastOrderId().isEmpty());
        IAPService.INSTANCE.checkUnhandledPurchasing();
        waitFor("second consumed", () -> BillingClient.testOwnedPurchases().isEmpty());
        assertEquals(100, backend.user("+821033336666").get("starCount").getAsInt());
    }
}
