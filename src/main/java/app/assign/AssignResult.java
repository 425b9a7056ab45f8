package app.assign;

/**
 * The answer to a device-id request: success with the assigned id, or failure.
 */
public final class AssignResult {

    private final boolean success;
    private final Object value;

    public AssignResult(boolean success, Object value) {
        this.success = success;
        this.value = value;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getValue() {
        return value;
    }
}
