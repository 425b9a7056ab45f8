/*
 * Android-specific TLS platform used from API 29 on. It probes a fixed list of socket adapters
 * once and keeps those that report support. For each socket it hands ALPN setup and
 * selected-protocol lookup to the first kept adapter that matches. Certificate chain cleaning
 * prefers the Android cleaner and falls back to the base platform, and cleartext checks defer to
 * the system network security policy.
 */
package app.tls;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import androidtls.Android10SocketAdapter;
import androidtls.AndroidCertificateChainCleaner;
import androidtls.GmsSocketAdapter;
import androidtls.Jdk9SocketAdapter;
import androidtls.ReflectionSocketAdapter;
import androidtls.SocketAdapter;
import androidtls.StandardSocketAdapter;

import certificates.CertificateChainCleaner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.CollectionsKt;

public final class AndroidPlatform extends Platform {
    public static final Companion Companion = new Companion();
    /**
     * Computed once at class load; create returns null when it is false.
     */
    private static final boolean supported = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
    private final List protocolProviders;

    public AndroidPlatform() {
        // List order is priority order, because lookups take the first matching adapter.
        Iterable adapters = CollectionsKt.listOf(new SocketAdapter[]{Android10SocketAdapter.Companion.getFactory(), new ReflectionSocketAdapter(Jdk9SocketAdapter.Companion.getFactory()), new ReflectionSocketAdapter(StandardSocketAdapter.Companion.getFactory()), new ReflectionSocketAdapter(GmsSocketAdapter.Companion.getFactory())});
        List supportedAdapters = new ArrayList();

        // Unsupported adapters are dropped here, so matching never consults them.
        for (Object adapter : adapters) {
            if (((SocketAdapter) adapter).isSupported()) {
                supportedAdapters.add(adapter);
            }
        }

        this.protocolProviders = supportedAdapters;
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        AndroidCertificateChainCleaner cleaner = AndroidCertificateChainCleaner.Companion.buildIfSupported(trustManager);
        // buildIfSupported returns null when the Android cleaner cannot be used, which selects the
        // base implementation.
        return cleaner != null ? cleaner : super.buildCertificateChainCleaner(trustManager);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        Object match = null;
        Iterator iterator = this.protocolProviders.iterator();

        // Linear search for the first adapter whose matchesSocket accepts the socket; match stays
        // null when none does.
        do {
            if (iterator.hasNext()) {
                Object candidate = iterator.next();
                SocketAdapter candidateAdapter = (SocketAdapter) candidate;
                if (candidateAdapter.matchesSocket(sslSocket)) {
                    match = candidate;
                    break;
                }
            } else {
                match = null;
                break;
            }
        } while (true);

        SocketAdapter adapter = (SocketAdapter) match;
        // With no matching adapter, no TLS extensions are set and the call returns silently.
        if (adapter != null) {
            adapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }

    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        Object match = null;
        Iterator iterator = this.protocolProviders.iterator();

        do {
            if (iterator.hasNext()) {
                Object candidate = iterator.next();
                SocketAdapter candidateAdapter = (SocketAdapter) candidate;
                if (candidateAdapter.matchesSocket(sslSocket)) {
                    match = candidate;
                    break;
                }
            } else {
                match = null;
                break;
            }
        } while (true);

        SocketAdapter adapter = (SocketAdapter) match;
        // Null when no adapter matches; otherwise the adapter's answer is returned as is.
        return adapter != null ? adapter.getSelectedProtocol(sslSocket) : null;
    }

    @Override
    public boolean isCleartextTrafficPermitted2(String hostname) {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean isSupported() {
            return supported;
        }

        public final Platform create() {
            // Callers must handle null on unsupported devices.
            return this.isSupported() ? new AndroidPlatform() : null;
        }
    }
}
