package e.b.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class c implements Runnable {
    public final SkuDetails.SkuDetailsResult e_4;
    public final d f;

    public c(d owner, SkuDetails.SkuDetailsResult result) {
        this.f = owner;
        this.e_4 = result;
    }

    @Override
    public void run() {
        SkuDetailsResponseListener listener = f.g;
        // Rebuilds the result from the response code and debug message, then reports it together
        // with the details list.
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(e_4.getResponseCode());
        builder.setDebugMessage(e_4.getDebugMessage());
        listener.onSkuDetailsResponse(builder.build(), e_4.getSkuDetailsList());
    }
}
