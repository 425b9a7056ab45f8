package ru.vellanix.apps.khl.model;

import rx.functions.Func1;

/**
 * One state of a loaded value: type 0 is data, 1 is an error (the last data may stay with it), 2 is empty (nothing
 * loaded yet).
 */
public final class DataNotification<T> {

    public static final int TYPE_DATA = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_EMPTY = 2;

    private static final DataNotification EMPTY = new DataNotification<>(TYPE_EMPTY, null, null);

    private final int type;
    private final T data;
    private final Throwable error;

    private DataNotification(int type, T data, Throwable error) {
        this.type = type;
        this.data = data;
        this.error = error;
    }

    @SuppressWarnings("unchecked")
    public static <T> DataNotification<T> empty() {
        return EMPTY;
    }

    public static <T> DataNotification<T> data(T data) {
        return new DataNotification<>(TYPE_DATA, data, null);
    }

    public static <T> DataNotification<T> error(Throwable error) {
        return new DataNotification<>(TYPE_ERROR, null, error);
    }

    public static <T> DataNotification<T> error(T lastData, Throwable error) {
        return new DataNotification<>(TYPE_ERROR, lastData, error);
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    /** The error state without its error: the kept data, or empty when there is none. */
    public DataNotification<T> clearError() {
        if (type != TYPE_ERROR) {
            return this;
        }
        return data != null ? data(data) : empty();
    }

    /** The same state with its data passed through {@code mapper}. */
    public <R> DataNotification<R> mapData(Func1<T, R> mapper) {
        return new DataNotification<>(type, data == null ? null : mapper.call(data), error);
    }

    @Override
    public String toString() {
        return "DataNotification(type=" + type + ", data=" + data + ", error=" + error + ")";
    }
}
