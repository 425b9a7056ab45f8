package errors;

/**
 * Turns an error into the message shown to the user.
 */
public interface ErrorMapper {
    String map(Throwable throwable);
}
