/*
 * Pairs a context with a broadcast receiver that forwards purchase updates to a listener. On each
 * broadcast, the receiver builds a billing result from the intent and a purchase list from its
 * extras. It then passes both to the listener given to the constructor. a() returns that same
 * listener.
 */
package e.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class a {
    public final Context a_4;
    public final b b;

    public class b extends BroadcastReceiver {
        public boolean b;
        public final PurchasesUpdatedListener a_4;

        public b(PurchasesUpdatedListener listener) {
            this.a_4 = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BillingResult billingResult = e.b.a.b.a.a(intent, "BillingBroadcastManager");
            List<Purchase> purchases = e.b.a.b.a.a(intent.getExtras());
            // The listener is never checked, so a null one given to the constructor makes this
            // throw.
            a_4.onPurchasesUpdated(billingResult, purchases);
        }
    }

    public a(Context context, PurchasesUpdatedListener listener) {
        this.a_4 = context;
        b = new b(listener);
    }

    public PurchasesUpdatedListener a() {
        return b.a_4;
    }
}
