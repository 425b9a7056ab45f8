package time;

/**
 * The current time in milliseconds, as the holder of the clock counts it.
 */
public interface Clock {
    long now();
}
