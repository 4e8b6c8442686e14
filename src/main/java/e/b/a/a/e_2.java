package e.b.a.a;

public class e_2 implements Runnable {
    public final v e_4;

    public e_2(h client, v listener) {
        this.e_4 = listener;
    }

    @Override
    public void run() {
        // Always reports p_2.l with a null list; the client argument is never stored.
        e_4.onSkuDetailsResponse(p_2.l, null);
    }
}
