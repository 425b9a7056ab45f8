package stubs.api;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

/**
 * Starts the API stand-in server on a free port for a test class and points one base-URL property at it.
 */
public final class ApiServerRule extends ExternalResource {

    private final String property;
    private final String path;
    private HttpServer server;

    public ApiServerRule(String property, String path) {
        this.property = property;
        this.path = path;
    }

    /** Points {@code api.url} at the server. */
    public ApiServerRule() {
        this("api.url", "/");
    }

    @Override
    protected void before() throws Exception {
        server = ApiServer.start(0);
        System.setProperty(property, "http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    @Override
    protected void after() {
        server.stop(0);
    }
}
