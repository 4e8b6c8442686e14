package e.b.a.b;

import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

// Reads billing results and purchases out of the billing service's broadcasts.
public final class a {
    private a() {
    }

    /**
     * A broadcast without extras reads as ERROR; the tag only names the caller.
     */
    public static BillingResult a(Intent intent, String tag) {
        Bundle extras = intent.getExtras();
        return BillingResult.newBuilder()
                .setResponseCode(extras == null ? BillingClient.BillingResponseCode.ERROR : extras.getInt("RESPONSE_CODE"))
                .setDebugMessage(extras == null ? "" : extras.getString("DEBUG_MESSAGE", ""))
                .build();
    }

    /**
     * Purchases come as parallel lists of purchase JSON and signatures; an unreadable entry is
     * skipped.
     */
    public static List<Purchase> a(Bundle extras) {
        List<Purchase> purchases = new ArrayList<>();
        ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = extras == null ? null : extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        for (int i = 0; data != null && i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return purchases;
    }
}
