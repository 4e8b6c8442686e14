package e.b.a.a;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.concurrent.Callable;

public class d implements Callable {
    public final SkuDetailsResponseListener g;
    public final BillingClient h_2;
    public final String e_4;
    public final List f;

    public d(BillingClient client, String skuType, List skus, SkuDetailsResponseListener listener) {
        this.h_2 = client;
        this.e_4 = skuType;
        this.f = skus;
        this.g = listener;
    }

    @Override
    public Object call() {
        // Runs the query on the calling thread, then posts c to the UI thread so the listener gets
        // the result; always returns null.
        SkuDetails.SkuDetailsResult result = h_2.querySkuDetails(e_4, f);
        BillingClient.postToUiThread(new c(this, result));
        return null;
    }
}
