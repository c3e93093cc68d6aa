package app.livetv;

import app.dns.CallTracker;
import app.dns.ReleaseOnEofSource;

/**
 * Wraps another source. The constructor fixes mode (0 guarded, 1 explicit flow, 2 release-on-EOF),
 * and only j() behaves differently by mode.
 */
public final class DelegatingSource extends rh.o0_2 {
    public final int mode;
    public final rh.o0_2 source;
    public final hi.c0_2 flow;

    public DelegatingSource(rh.o0_2 source, hi.c0_2 flow) {
        super();
        this.mode = 1;
        this.source = source;
        this.flow = flow;
    }

    public DelegatingSource(GuardedSource guarded, rh.o0_2 inner) {
        super();
        this.mode = 0;
        this.source = inner;
        hi.c0_2 flow = u4.h.H0(guarded);
        this.flow = flow;
    }

    @Override
    public final long j() {
        switch (this.mode) {
            case 1:
                // Mode 1 reports -1 instead of asking the wrapped source.
                return -1L;
            case 2:
                return this.source.j();
            default:
                return this.source.j();
        }
    }

    @Override
    public final rh.b0_2 k() {
        switch (this.mode) {
            case 1:
                return this.source.k();
            case 2:
                return this.source.k();
            default:
                return this.source.k();
        }
    }

    @Override
    public final hi.k_2 t() {
        switch (this.mode) {
            case 1:
                return this.flow;
            case 2:
                return this.flow;
            default:
                return this.flow;
        }
    }

    public DelegatingSource(rh.o0_2 inner, CallTracker callTracker, rh.j call) {
        super();
        this.mode = 2;
        this.source = inner;
        // inner.t() is read once here, so every later t() call returns the same wrapper built
        // around that flow.
        hi.k_2 innerFlow = inner.t();
        ReleaseOnEofSource flow = new ReleaseOnEofSource(callTracker, call, innerFlow);
        this.flow = u4.h.H0(flow);
    }
}
