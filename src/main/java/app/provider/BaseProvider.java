package app.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.source.ConfigSource;
import app.store.ConfigStore;

/**
 * Base provider. It will be used if no another provider was set.
 */
public class BaseProvider {

    /**
     * One shared instance is returned by every getDefault call.
     */
    private static final BaseProvider DEFAULT = new BaseProvider();

    /**
     * Will be used as default provider if none of providers was set
     */
    @NonNull
    public static BaseProvider getDefault() {
        return DEFAULT;
    }

    /**
     * @return config store
     */
    @Nullable
    public ConfigStore getStore() {
        // This base returns no store, so callers must handle null.
        return null;
    }

    /**
     * Hook to decorate a config source
     *
     * @param source source
     * @return the same source
     */
    @NonNull
    public ConfigSource decorate(@NonNull final ConfigSource source) {
        // Identity by default. Subclasses may wrap the source.
        return source;
    }
}
