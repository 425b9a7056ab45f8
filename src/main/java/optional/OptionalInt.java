/*
 * Holds an int that may be absent. Instances are immutable: empty() returns one shared instance,
 * and the public constructor always marks the value present. getValue throws when empty, and
 * equals and hashCode combine presence with the value.
 */
package optional;

import java.util.NoSuchElementException;

public final class OptionalInt {
    private static final OptionalInt EMPTY = new OptionalInt();

    private final boolean present;
    private final int value;

    private OptionalInt() {
        this.present = false;
        // Empty instances store 0, so every empty compares equal to every other empty.
        this.value = 0;
    }

    public OptionalInt(int value) {
        this.present = true;
        this.value = value;
    }

    public static OptionalInt empty() {
        return EMPTY;
    }

    /**
     * Throws NoSuchElementException when empty; check isPresent first.
     */
    public int getValue() {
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
        if (!(o instanceof OptionalInt)) {
            return false;
        }
        final OptionalInt other = (OptionalInt) o;
        if (this.present != other.present) {
            return false;
        }
        // A present 0 and an empty instance differ, because presence is compared before the value.
        return this.value == other.value;
    }

    @Override
    public int hashCode() {
        int result = 59 + (this.present ? 79 : 97);
        // Int overflow wraps silently; for a present 5 the hash is (59+79)*59+5 = 8147.
        result = result * 59 + this.value;
        return result;
    }

    @Override
    public String toString() {
        if (present) {
            return String.format("OptionalIntField(value=%s)", value);
        } else {
            return "OptionalIntField.empty";
        }
    }
}
