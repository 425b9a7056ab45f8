/*
 * Holds a boolean that may be absent, so a present false can be told apart from no value at all.
 * The public constructor makes a present value. empty() returns one shared absent instance, built
 * once in the static block. getValue() throws NoSuchElementException unless isPresent() is true.
 * equals and hashCode cover both the flag and the value.
 */
package ru.vellanix.apps.khl.model.optional;

import java.util.NoSuchElementException;

public final class OptionalBooleanField {

    private static final OptionalBooleanField EMPTY;
    static {
        EMPTY = new OptionalBooleanField();
    }
    private final boolean isPresent;
    private final boolean value;

    // <editor-fold defaultstate="collapsed" desc="value factories">
    public OptionalBooleanField(boolean value) {
        this.isPresent = true;
        this.value = value;
    }

    public boolean getValue() {
        if (isPresent) {
            return value;
        }
        throw new NoSuchElementException("No value present");
    }

    private OptionalBooleanField() {
        this.isPresent = false;
        // The absent instance stores false, so it compares equal to any other absent instance but
        // never to a present false.
        this.value = false;
    }

    public static OptionalBooleanField empty() {
        return EMPTY;
    }
    // </editor-fold>

    @Override
    public String toString() {
        return isPresent ? String.format("OptionalBooleanField(value=%s)", value) : "OptionalBooleanField.empty";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OptionalBooleanField)) return false;
        final OptionalBooleanField other = (OptionalBooleanField) o;
        if (this.isPresent != other.isPresent) return false;
        if (this.value != other.value) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isPresent ? 79 : 97);
        result = result * PRIME + (this.value ? 79 : 97);
        return result;
    }

    public boolean isPresent() {
        return this.isPresent;
    }
}
