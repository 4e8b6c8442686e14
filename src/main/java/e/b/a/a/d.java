package e.b.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class d implements Callable {
    public final v g;
    public final h h_2;
    public final String e_4;
    public final List f;

    public d(h client, String skuType, List skus, v listener) {
        this.h_2 = client;
        this.e_4 = skuType;
        this.f = skus;
        this.g = listener;
    }

    @Override
    public Object call() {
        // Runs the query on the calling thread, then passes c to h.a so the listener gets the
        // result; always returns null.
        u.a result = h_2.a(e_4, f);
        h.a(h_2, new c(this, result));
        return null;
    }
}
