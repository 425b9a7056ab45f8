package app.provider;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holder of the provider in use
 */
public final class ProviderHolder {

    private static final ProviderHolder INSTANCE = new ProviderHolder();

    private final AtomicReference<BaseProvider> provider = new AtomicReference<>();

    ProviderHolder() {
    }

    @NonNull
    public static ProviderHolder getInstance() {
        return INSTANCE;
    }

    /**
     * @return provider instance (the default one is set if none was set before)
     */
    @NonNull
    public BaseProvider getProvider() {
        // compareAndSet fills the value only while it is still null, so concurrent first callers
        // all end up with the same instance.
        if (provider.get() == null) {
            provider.compareAndSet(null, BaseProvider.getDefault());
        }
        return provider.get();
    }
}
