package e.b.a.a;

public class g implements Runnable {
    public final r_2 e_4;

    public g(h client, r_2 listener) {
        this.e_4 = listener;
    }

    @Override
    public void run() {
        // Always reports p_2.l with a null value; the client argument is never kept.
        e_4.onConsumeResponse(p_2.l, null);
    }
}
