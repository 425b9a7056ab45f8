/*
 * Presents an enum constant array as a fixed-size list whose lookups use each constant's ordinal
 * instead of scanning the array. contains, indexOf and lastIndexOf reject arguments that are not
 * enums, then defer to the ordinal-based entry methods.
 */
package enums;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;

import java.io.Serializable;

final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
   /**
    * Kept as given, without a copy; lookups assume the constant at position i has ordinal i.
    */
   private final Enum[] entries;

   public EnumEntriesList(Enum[] entries) {
      this.entries = entries;
   }

   @Override
   public Enum get(int index) {
      AbstractList.Companion.checkElementIndex$kotlin_stdlib(index, this.entries.length);
      return this.entries[index];
   }

   @Override
   public int getSize() {
      return this.entries.length;
   }

   public boolean containsEntry(Enum element) {
      // Example: a constant with ordinal 2 matches only if entries[2] is that same constant; an
      // ordinal past the end makes getOrNull return null, so the result is false.
      return (Enum) ArraysKt.getOrNull(this.entries, element.ordinal()) == element;
   }

   public int indexOfEntry(Enum element) {
      int ordinal = element.ordinal();
      return (Enum) ArraysKt.getOrNull(this.entries, ordinal) == element ? ordinal : -1;
   }

   // Enum entries are unique, so the last index is the only index.
   public int lastIndexOfEntry(Enum element) {
      return this.indexOf(element);
   }

   @Override
   public final boolean contains(Object element) {
      if (!(element instanceof Enum)) {
         return false;
      }
      return this.containsEntry((Enum) element);
   }

   @Override
   public final int indexOf(Object element) {
      if (!(element instanceof Enum)) {
         return -1;
      }
      return this.indexOfEntry((Enum) element);
   }

   @Override
   public final int lastIndexOf(Object element) {
      if (!(element instanceof Enum)) {
         return -1;
      }
      return this.lastIndexOfEntry((Enum) element);
   }
}
