package app.coroutine;

import enums.EnumEntryList;
import enums.EnumEntryLists;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    /**
     * Entry list built once from values(), so it follows declaration order.
     */
    private static final EnumEntryList STATES = EnumEntryLists.of(values());
}
