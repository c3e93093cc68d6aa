package app.livetv;

import app.dns.CallTracker;
import app.dns.ReleaseOnEofSource;

/**
 * Wraps another source. The constructor fixes mode (0 guarded, 1 explicit flow, 2 release-on-EOF),
 * and only contentLength() behaves differently by mode.
 */
public final class DelegatingSource extends okhttp3.ResponseBody {
    public final int mode;
    public final okhttp3.ResponseBody source;
    public final okio.BufferedSource flow;

    public DelegatingSource(okhttp3.ResponseBody source, okio.BufferedSource flow) {
        super();
        this.mode = 1;
        this.source = source;
        this.flow = flow;
    }

    public DelegatingSource(GuardedSource guarded, okhttp3.ResponseBody inner) {
        super();
        this.mode = 0;
        this.source = inner;
        okio.BufferedSource flow = okio.Okio.buffer(guarded);
        this.flow = flow;
    }

    @Override
    public final long contentLength() {
        switch (this.mode) {
            case 1:
                // Mode 1 reports -1 instead of asking the wrapped source.
                return -1L;
            case 2:
                return this.source.contentLength();
            default:
                return this.source.contentLength();
        }
    }

    @Override
    public final okhttp3.MediaType contentType() {
        switch (this.mode) {
            case 1:
                return this.source.contentType();
            case 2:
                return this.source.contentType();
            default:
                return this.source.contentType();
        }
    }

    @Override
    public final okio.BufferedSource source() {
        switch (this.mode) {
            case 1:
                return this.flow;
            case 2:
                return this.flow;
            default:
                return this.flow;
        }
    }

    public DelegatingSource(okhttp3.ResponseBody inner, CallTracker callTracker, okhttp3.Call call) {
        super();
        this.mode = 2;
        this.source = inner;
        // inner.source() is read once here, so every later source() call returns the same wrapper built
        // around that flow.
        okio.BufferedSource innerFlow = inner.source();
        ReleaseOnEofSource flow = new ReleaseOnEofSource(callTracker, call, innerFlow);
        this.flow = okio.Okio.buffer(flow);
    }
}
