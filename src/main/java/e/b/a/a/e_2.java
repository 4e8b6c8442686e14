package e.b.a.a;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class e_2 implements Runnable {
    public final SkuDetailsResponseListener e_4;

    public e_2(BillingClient client, SkuDetailsResponseListener listener) {
        this.e_4 = listener;
    }

    @Override
    public void run() {
        // Always reports SERVICE_TIMEOUT with a null list; the client argument is never stored.
        e_4.onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT).build(), null);
    }
}
