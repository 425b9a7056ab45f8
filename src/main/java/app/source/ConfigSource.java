package app.source;

/**
 * A source of configuration values that a BaseProvider may wrap.
 */
public interface ConfigSource {
}
