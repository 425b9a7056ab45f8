/*
 * Checks four optional wrappers for int, long, boolean and object values. A present value, even a
 * default such as 0, false or null, must differ from empty in both equals and hashCode, and
 * reading an empty wrapper throws NoSuchElementException. Plain JUnit, with no Android runner.
 */
package optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;

import org.junit.Test;

public class OptionalsTest {

    @Test
    public void presentDefaultValueIsNotEmpty() {
        // A present 0 must differ from empty in its hash as well, so the hash cannot come from the
        // stored value alone.
        assertNotEquals(OptionalInt.empty(), new OptionalInt(0));
        assertNotEquals(OptionalInt.empty().hashCode(), new OptionalInt(0).hashCode());
        assertEquals(new OptionalInt(5), new OptionalInt(5));
        assertNotEquals(OptionalLong.empty(), new OptionalLong(0L));
        // A value above 32 bits, 1L << 40, must equal itself and hash differently from 1.
        assertEquals(new OptionalLong(1L << 40), new OptionalLong(1L << 40));
        assertNotEquals(new OptionalLong(1L << 40).hashCode(), new OptionalLong(1L).hashCode());
        assertNotEquals(OptionalBoolean.empty(), new OptionalBoolean(false));
        assertNotEquals(OptionalBoolean.empty().hashCode(), new OptionalBoolean(false).hashCode());

        // Wrapping null gives a present value that reads back as null, equals another present null
        // and differs from empty.
        OptionalObject presentNull = new OptionalObject(null);
        assertTrue(presentNull.isPresent());
        assertNull(presentNull.getValue());
        assertNotEquals(OptionalObject.empty(), presentNull);
        assertEquals(new OptionalObject(null), presentNull);
        assertEquals(new OptionalObject("x"), new OptionalObject("x"));
    }

    @Test
    public void emptyHasNoValue() {
        assertFalse(OptionalInt.empty().isPresent());
        assertThrows(NoSuchElementException.class, () -> OptionalInt.empty().getValue());
        assertThrows(NoSuchElementException.class, () -> OptionalLong.empty().getValue());
        assertThrows(NoSuchElementException.class, () -> OptionalBoolean.empty().getValue());
        assertThrows(NoSuchElementException.class, () -> OptionalObject.empty().getValue());
    }
}
