/*
 * Lets a response body expose a different source from the wrapped body's while still reporting the
 * wrapped body's media type. Each constructor builds or accepts the buffered source once, and
 * source() returns that same stored object in every mode.
 */
package app.livetv;

import app.dns.CallTracker;
import app.dns.ReleaseOnEofSource;

/**
 * Wraps another source. The constructor fixes mode (0 guarded, 1 explicit source, 2 release-on-EOF),
 * and only contentLength() behaves differently by mode.
 */
public final class DelegatingSource extends okhttp3.ResponseBody {
    public final int mode;
    public final okhttp3.ResponseBody inner;
    public final okio.BufferedSource bufferedSource;

    /**
     * Because the caller supplies the source here, contentLength reports -1, OkHttp's value for an
     * unknown length, even when inner knows the length.
     */
    public DelegatingSource(okhttp3.ResponseBody inner, okio.BufferedSource bufferedSource) {
        super();
        this.mode = 1;
        this.inner = inner;
        this.bufferedSource = bufferedSource;
    }

    public DelegatingSource(GuardedSource guarded, okhttp3.ResponseBody inner) {
        super();
        this.mode = 0;
        this.inner = inner;
        // Reads pass through the GuardedSource before reaching the caller.
        okio.BufferedSource bufferedSource = okio.Okio.buffer(guarded);
        this.bufferedSource = bufferedSource;
    }

    @Override
    public final long contentLength() {
        switch (this.mode) {
            case 1:
                return -1L;
            case 2:
                return this.inner.contentLength();
            default:
                return this.inner.contentLength();
        }
    }

    @Override
    public final okhttp3.MediaType contentType() {
        // Each mode calls inner, so a null inner makes contentType throw whichever constructor was
        // used.
        switch (this.mode) {
            case 1:
                return this.inner.contentType();
            case 2:
                return this.inner.contentType();
            default:
                return this.inner.contentType();
        }
    }

    @Override
    public final okio.BufferedSource source() {
        switch (this.mode) {
            case 1:
                return this.bufferedSource;
            case 2:
                return this.bufferedSource;
            default:
                return this.bufferedSource;
        }
    }

    public DelegatingSource(okhttp3.ResponseBody inner, CallTracker callTracker, okhttp3.Call call) {
        super();
        this.mode = 2;
        this.inner = inner;
        // inner.source() is read once here, so every later source() call returns the same wrapper built
        // around that source.
        okio.BufferedSource innerSource = inner.source();
        // Reads pass through ReleaseOnEofSource, which is given the tracker and the call along
        // with inner's source.
        ReleaseOnEofSource releasing = new ReleaseOnEofSource(callTracker, call, innerSource);
        this.bufferedSource = okio.Okio.buffer(releasing);
    }
}
