/*
 * Routes every connection directly: any non-null URI gets a one-element list holding
 * Proxy.NO_PROXY. A null URI throws, and the private constructor limits the class to the shared
 * instance.
 */
package net.rallaro;

import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class DirectProxySelector extends ProxySelector {
    public static final DirectProxySelector instance = new DirectProxySelector();

    private DirectProxySelector() {
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        // No-op.
    }

    @Override
    public List select(URI uri)
    {
        if (uri == null)
        {
            throw new IllegalArgumentException("uri must not be null");
        }

        return CollectionsKt.listOf(Proxy.NO_PROXY);
    }
}
