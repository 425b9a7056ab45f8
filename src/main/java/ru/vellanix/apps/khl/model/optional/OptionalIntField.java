/*
 * Holds an int that may be absent. The public constructor marks the value present. empty() returns
 * the single absent instance made in the static block. getValue() throws NoSuchElementException
 * unless a value was given.
 */
package ru.vellanix.apps.khl.model.optional;

import java.util.NoSuchElementException;

public final class OptionalIntField {

    private static final OptionalIntField EMPTY;
    static {
        EMPTY = new OptionalIntField();
    }
    private final boolean isPresent;
    private final int value;

    // <editor-fold defaultstate="collapsed" desc="value factories">
    public OptionalIntField(int value) {
        this.isPresent = true;
        this.value = value;
    }

    public int getValue() {
        if (isPresent) {
            return value;
        }
        throw new NoSuchElementException("No value present");
    }

    private OptionalIntField() {
        this.isPresent = false;
        // Absent instances store 0, so an absent field and a present 0 differ only by the flag.
        this.value = 0;
    }

    public static OptionalIntField empty() {
        return EMPTY;
    }
    // </editor-fold>

    @Override
    public String toString() {
        return isPresent ? String.format("OptionalIntField(value=%s)", value) : "OptionalIntField.empty";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OptionalIntField)) return false;
        final OptionalIntField other = (OptionalIntField) o;
        if (this.isPresent != other.isPresent) return false;
        if (this.value != other.value) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isPresent ? 79 : 97);
        // The int is added as is. For a present 5 the hash is (1*59+79)*59+5 = 8147. For the empty
        // instance it is (1*59+97)*59+0 = 9204.
        result = result * PRIME + this.value;
        return result;
    }

    public boolean isPresent() {
        return this.isPresent;
    }
}
