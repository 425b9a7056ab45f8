/*
 * Holds a long that may be absent. Instances are immutable: empty() returns one shared instance,
 * and construction with a value always marks it present. getValue throws when empty, and equality
 * and hashing cover both presence and the value.
 */
package optional;

import java.util.NoSuchElementException;

public final class OptionalLong {
    private static final OptionalLong EMPTY = new OptionalLong();

    private final boolean present;
    private final long value;

    private OptionalLong() {
        this.present = false;
        // Empty instances store 0L, so all empties compare equal.
        this.value = 0L;
    }

    public OptionalLong(long value) {
        this.present = true;
        this.value = value;
    }

    public static OptionalLong empty() {
        return EMPTY;
    }

    /**
     * Throws NoSuchElementException when empty; callers check isPresent first.
     */
    public long getValue() {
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
        if (!(o instanceof OptionalLong)) {
            return false;
        }
        final OptionalLong other = (OptionalLong) o;
        if (this.present != other.present) {
            return false;
        }
        return this.value == other.value;
    }

    @Override
    public int hashCode() {
        int result = 59 + (this.present ? 79 : 97);
        final long $value = this.value;
        // The >>> shift binds tighter than ^, so the high 32 bits are folded into the low ones
        // before the int cast. For example, 1L<<32 gives 0x100000001, which casts to 1.
        result = result * 59 + (int) ($value >>> 32 ^ $value);
        return result;
    }

    @Override
    public String toString() {
        if (present) {
            return String.format("OptionalLongField(value=%s)", value);
        } else {
            return "OptionalLongField.empty";
        }
    }
}
