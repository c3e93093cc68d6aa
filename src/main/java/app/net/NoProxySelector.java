/*
 * A ProxySelector that sends every connection directly. select returns a one-item list holding
 * Proxy.NO_PROXY for any non-null URI and throws IllegalArgumentException for null, and connection
 * failures are ignored.
 */
package app.net;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;


public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector DEFAULT = new NoProxySelector();

    @Override // java.net.ProxySelector
    public final void connectFailed(URI uri, SocketAddress address, IOException ioe) {
    }

    @Override // java.net.ProxySelector
    public final List select(URI uri) {
        if (uri != null) {
            return kotlin.collections.CollectionsKt.listOf(Proxy.NO_PROXY);
        }
        throw new IllegalArgumentException("uri must not be null");
    }
}
