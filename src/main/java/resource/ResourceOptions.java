package resource;

/**
 * Options for opening a SharedResource.
 */
public interface ResourceOptions {
}
