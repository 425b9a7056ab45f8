/*
 * Declares three constants and caches them in a private EnumEntries list built from values().
 */
package app.coroutine;

import enums.EnumEntries;
import enums.EnumEntriesKt;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumEntries STATES = EnumEntriesKt.enumEntries(values());
}
