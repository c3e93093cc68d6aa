/*
 * Closeable handle returned by Cache.get; closing it closes the wrapped Editor, which releases its
 * hold on the entry.
 */
package app.diskcache;

import java.io.Closeable;

public final class Snapshot implements Closeable {
    public final Editor delegate;

    public Snapshot(Editor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void close() {
        delegate.close();
    }
}
