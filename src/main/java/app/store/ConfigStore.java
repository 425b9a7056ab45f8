package app.store;

/**
 * Where a BaseProvider keeps configuration values.
 */
public interface ConfigStore {
}
