package e.b.a.a;

public class c implements Runnable {
    public final u.a e_4;
    public final d f;

    public c(d owner, u.a result) {
        this.f = owner;
        this.e_4 = result;
    }

    @Override
    public void run() {
        v listener = f.g;
        // Rebuilds the result from e_4.b and e_4.c, then reports it together with e_4.a.
        o_2.b builder = o_2.a();
        builder.a = e_4.b;
        builder.b = e_4.c;
        listener.onSkuDetailsResponse(builder.a(), e_4.a);
    }
}
