/*
 * Holds a reference that may be absent. A present value may itself be null, which is distinct from
 * empty. One raw empty instance is shared across all type arguments, and getValue throws only when
 * no value was supplied. Equality and hashing cover presence and the value, and treat null as a
 * value.
 */
package optional;

import java.util.NoSuchElementException;

public final class OptionalObject<T> {
    /**
     * A single raw instance serves every T; since it holds no value, reading it can never produce
     * an object of the wrong type.
     */
    private static final OptionalObject EMPTY = new OptionalObject();

    private final boolean present;
    private final T value;

    private OptionalObject() {
        this.present = false;
        this.value = null;
    }

    /**
     * Null is accepted and still counts as present, so new OptionalObject<>(null) is not equal to
     * empty().
     */
    public OptionalObject(T value) {
        this.present = true;
        this.value = value;
    }

    public static <T> OptionalObject<T> empty() {
        // This unchecked cast is sound only because EMPTY never exposes a value: getValue throws
        // on it before returning anything.
        return (OptionalObject<T>) EMPTY;
    }

    /**
     * May return null when the instance was built with null; it throws NoSuchElementException only
     * for empty instances.
     */
    public T getValue() {
        if (!present) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isPresent() {
        return present;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OptionalObject)) {
            return false;
        }
        final OptionalObject other = (OptionalObject) o;
        if (this.present != other.present) {
            return false;
        }
        final Object this$value = this.value;
        final Object other$value = other.value;
        // The comparison is null-safe: two null values are equal, and a null value never equals a
        // non-null one.
        if (this$value == null ? other$value != null : !this$value.equals(other$value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 59 + (this.present ? 79 : 97);
        final Object value = this.value;
        // A null value contributes 43, so a present null hashes to (59+79)*59+43 = 8185.
        result = result * 59 + (value == null ? 43 : value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        if (present) {
            return String.format("OptionalField(value=%s)", value);
        } else {
            return "OptionalField.empty";
        }
    }
}
