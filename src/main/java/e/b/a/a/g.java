package e.b.a.a;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public class g implements Runnable {
    public final ConsumeResponseListener e_4;

    public g(BillingClient client, ConsumeResponseListener listener) {
        this.e_4 = listener;
    }

    @Override
    public void run() {
        // Always reports SERVICE_TIMEOUT with a null value; the client argument is never kept.
        e_4.onConsumeResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT).build(), null);
    }
}
