/*
 * Wraps a reference that may be absent, and keeps "absent" separate from "present but null". new
 * OptionalField<>(null) reports isPresent() true and returns null from getValue(), while the
 * shared empty() instance throws NoSuchElementException. equals treats these two as different
 * because the presence flags differ. It then compares values with null-aware equals.
 */
package ru.vellanix.apps.khl.model.optional;

import java.util.NoSuchElementException;

public final class OptionalField<T> {

    private static final OptionalField<?> EMPTY;
    static {
        EMPTY = new OptionalField<>();
    }
    private final boolean isPresent;
    private final T value;

    // <editor-fold defaultstate="collapsed" desc="value factories">
    public OptionalField(T value) {
        this.isPresent = true;
        this.value = value;
    }

    public T getValue() {
        if (isPresent) {
            return value;
        }
        throw new NoSuchElementException("No value present");
    }

    private OptionalField() {
        this.isPresent = false;
        this.value = null;
    }

    @SuppressWarnings("unchecked")
    public static <T> OptionalField<T> empty() {
        // The unchecked cast cannot fail at use, because the shared instance holds only null and
        // getValue() throws before returning anything from it.
        return (OptionalField<T>) EMPTY;
    }
    // </editor-fold>

    @Override
    public String toString() {
        return isPresent ? String.format("OptionalField(value=%s)", value) : "OptionalField.empty";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OptionalField)) return false;
        final OptionalField<?> other = (OptionalField<?>) o;
        if (this.isPresent != other.isPresent) return false;
        // Two present nulls are equal; a present null and a present non-null are not.
        if (this.value == null ? other.value != null : !this.value.equals(other.value)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isPresent ? 79 : 97);
        result = result * PRIME + (this.value == null ? 43 : this.value.hashCode());
        return result;
    }

    public boolean isPresent() {
        return this.isPresent;
    }
}
