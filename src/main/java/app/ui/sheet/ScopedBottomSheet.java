package app.ui.sheet;

import e.k.m2;

import j.a.a0;
import j.a.c1;
import j.a.m0;

// Bottom sheet that is also a coroutine scope; its job is cancelled in E().
public class ScopedBottomSheet extends e.i.b.b.r.c implements a0 {
    public final c1 job = m2.a((c1) null, 1);

    @Override
    public void E() {
        super.E();
        m2.a(job, null, 1, null);
        loadContent();
    }

    // Subclasses override this.
    public void loadContent() {
        throw null;
    }

    @Override
    public o.p.e_2 n() {
        // Adding job here means that cancelling it in E() also ends coroutines started in this
        // scope.
        return m0.a().plus(job);
    }
}
