package resource;

/**
 * Source a SharedResource is opened from.
 */
public interface ResourceProvider {
}
