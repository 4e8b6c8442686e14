package e.b.a.a;

import java.util.concurrent.Callable;

public class f implements Callable {
    public final q_2 e;
    public final r_2 f;
    public final h g;

    public f(h client, q_2 params, r_2 listener) {
        this.g = client;
        this.e = params;
        this.f = listener;
    }

    @Override
    public Object call() {
        // Results go through the listener, so call() always returns null.
        g.a(e, f);
        return null;
    }
}
