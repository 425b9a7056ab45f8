/*
 * Holds a boolean that may be absent. Instances are immutable: empty() always returns one shared
 * instance, and the public constructor always makes a present value. getValue throws when no value
 * is present. Equality and hashing take in both the presence flag and the value.
 */
package optional;

import java.util.NoSuchElementException;

public final class OptionalBoolean {
    /**
     * Every empty result is this one object, so comparing with == or with equals both work for
     * empties.
     */
    private static final OptionalBoolean EMPTY = new OptionalBoolean();

    private final boolean present;
    private final boolean value;

    /**
     * Private, so an empty instance can only be obtained through empty().
     */
    private OptionalBoolean() {
        this.present = false;
        // Empty instances store false, so any two empties compare equal on value as well as on
        // presence.
        this.value = false;
    }

    public OptionalBoolean(boolean value) {
        this.present = true;
        this.value = value;
    }

    public static OptionalBoolean empty() {
        return EMPTY;
    }

    /**
     * Callers must check isPresent first; on an empty instance this throws NoSuchElementException.
     */
    public boolean getValue() {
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
        if (!(o instanceof OptionalBoolean)) {
            return false;
        }
        final OptionalBoolean other = (OptionalBoolean) o;
        if (this.present != other.present) {
            return false;
        }
        return this.value == other.value;
    }

    @Override
    public int hashCode() {
        // A present true hashes to (59+79)*59+79 = 8221, and an empty one to (59+97)*59+97 = 9301.
        int result = 59 + (this.present ? 79 : 97);
        result = result * 59 + (this.value ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        if (present) {
            // The string labels the type as OptionalBooleanField, not OptionalBoolean.
            return String.format("OptionalBooleanField(value=%s)", value);
        } else {
            return "OptionalBooleanField.empty";
        }
    }
}
