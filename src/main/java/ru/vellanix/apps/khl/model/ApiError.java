package ru.vellanix.apps.khl.model;

/**
 * An error the API reported in the body of its answer ("error" key).
 */
public class ApiError extends RuntimeException {

    private final int code;

    public ApiError(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
