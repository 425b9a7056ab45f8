/*
 * Holds a long that may be absent, using the same pattern as the other optional holders. There is
 * a present-value constructor and one shared absent instance from empty(). getValue() throws
 * NoSuchElementException when nothing is present. Equality and hashing cover both the flag and the
 * value.
 */
package ru.vellanix.apps.khl.model.optional;

import java.util.NoSuchElementException;

public final class OptionalLongField {

    private static final OptionalLongField EMPTY;
    static {
        EMPTY = new OptionalLongField();
    }
    private final boolean isPresent;
    private final long value;

    // <editor-fold defaultstate="collapsed" desc="value factories">
    public OptionalLongField(long value) {
        this.isPresent = true;
        this.value = value;
    }

    public long getValue() {
        if (isPresent) {
            return value;
        }
        throw new NoSuchElementException("No value present");
    }

    private OptionalLongField() {
        this.isPresent = false;
        this.value = 0;
    }

    public static OptionalLongField empty() {
        return EMPTY;
    }
    // </editor-fold>

    @Override
    public String toString() {
        return isPresent ? String.format("OptionalLongField(value=%s)", value) : "OptionalLongField.empty";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OptionalLongField)) return false;
        final OptionalLongField other = (OptionalLongField) o;
        if (this.isPresent != other.isPresent) return false;
        if (this.value != other.value) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isPresent ? 79 : 97);
        final long $value = this.value;
        // XOR of the upper and lower 32 bits folds the long into an int. For 1L<<32 the result is
        // (1L<<32)|1, which truncates to 1, so the high bits still affect the hash.
        result = result * PRIME + (int) ($value >>> 32 ^ $value);
        return result;
    }

    public boolean isPresent() {
        return this.isPresent;
    }
}
