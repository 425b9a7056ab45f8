/*
 * Wraps an array of enum constants in the read-only list returned as EnumEntries.
 */
package enums;

public abstract class EnumEntriesKt {
   public static final EnumEntries enumEntries(Enum[] entries) {
      return new EnumEntriesList(entries);
   }
}
