package enums;

import java.util.List;

/**
 * The entries of an enum class as a read-only list, in declaration order.
 */
public interface EnumEntries<E extends Enum<E>> extends List<E> {
}
