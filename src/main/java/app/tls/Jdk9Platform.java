/*
 * TLS platform that uses the standard Java 9 ALPN API on SSLSocket. Support is decided once at
 * class load from the Java specification version, with a reflective check for
 * getApplicationProtocol when that version cannot be parsed.
 */
package app.tls;

import java.util.Collection;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import kotlin.text.StringsKt;

public class Jdk9Platform extends Platform {
    public static final Companion Companion = new Companion();
    private static final boolean supportsAlpn;

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        SSLParameters sslParameters = sslSocket.getSSLParameters();
        Collection names = Platform.Companion.alpnProtocolNames(protocols);
        // Parameters are edited on the fetched object and take effect only once written back
        // below.
        sslParameters.setApplicationProtocols((String[]) names.toArray(new String[0]));
        sslSocket.setSSLParameters(sslParameters);
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        boolean isEmpty;
        String protocol;
        try {
            protocol = sslSocket.getApplicationProtocol();
            // A null or empty protocol means none was negotiated and is reported as null.
            if (protocol != null) {
                isEmpty = protocol.equals("");
            } else {
                isEmpty = true;
            }
        } catch (UnsupportedOperationException e) {
            // Socket implementations without ALPN throw this, which is also reported as null.
            return null;
        }

        return isEmpty ? null : protocol;
    }

    static {
        String specVersion = System.getProperty("java.specification.version");
        Integer majorVersion;
        if (specVersion != null) {
            // "11" parses to 11 and is supported; "1.8" does not parse, so the method probe
            // decides.
            majorVersion = StringsKt.toIntOrNull(specVersion);
        } else {
            majorVersion = null;
        }

        boolean supported = false;
        if (majorVersion != null) {
            if (majorVersion >= 9) {
                supported = true;
            }
        } else {
            // Unknown version: look for the ALPN accessor instead.
            try {
                SSLSocket.class.getMethod("getApplicationProtocol");
                supported = true;
            } catch (NoSuchMethodException e) {
            }
        }

        supportsAlpn = supported;
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean isSupported() {
            return supportsAlpn;
        }

        public final Jdk9Platform create() {
            // Returns null when ALPN is unsupported.
            return this.isSupported() ? new Jdk9Platform() : null;
        }
    }
}
