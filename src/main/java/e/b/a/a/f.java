/*
 * Wraps a consume request as a Callable: call() hands the stored params and listener to the
 * billing client's consume and always returns null, so results arrive only through the listener.
 */
package e.b.a.a;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

import java.util.concurrent.Callable;

public class f implements Callable {
    public final ConsumeParams e;
    public final ConsumeResponseListener f;
    public final BillingClient g;

    public f(BillingClient client, ConsumeParams params, ConsumeResponseListener listener) {
        this.g = client;
        this.e = params;
        this.f = listener;
    }

    @Override
    public Object call() {
        g.consume(e, f);
        return null;
    }
}
