package resource;

import java.io.Closeable;

public final class SharedResource implements Closeable, AutoCloseable {
    /**
     * Constructor arguments are ignored, so strict and options never shape this single instance.
     */
    private static final SharedResource INSTANCE = new SharedResource(false, null);
    private SharedResource(boolean strict, ResourceOptions options) {
    }

    // Always hands out the same shared instance; closing it does nothing.
    public static SharedResource get(boolean strict, ResourceProvider resourceProvider)
    {
        return INSTANCE;
    }

    @Override
    public final void close() {
    }
}
