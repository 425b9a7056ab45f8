/*
 * An immutable list entry that holds an id, a view type, a time and the data for one calendar row,
 * along with a Builder to create it. Equality and hashing use the id, the type and the data, but
 * not itemTime. Two items that differ only in time are therefore equal.
 */
package ru.vellanix.apps.khl.screens.calendar2;

/* package */ final class CalendarItem {
    /* package */ final long itemId;
    /* package */ final int itemType;
    /* package */ final long itemTime;
    /* package */ final ItemData itemData;

    /* package */ CalendarItem(final long id, final int type, final long time, final ItemData data) {
        itemId = id;
        itemType = type;
        itemTime = time;
        itemData = data;
    }

    static public Builder builder() {
        return new Builder();
    }

    static boolean isValidType(int type) {
        // Only types 1, 2 and 3 are accepted, even though the adapter can create rows for more
        // type numbers.
        return (type == 1 || type == 2 || type == 3);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CalendarItem)) {
            return false;
        } else {
            CalendarItem c = (CalendarItem) o;

            if (this.itemId != c.itemId) {
                return false;
            } else if (this.itemType != c.itemType) {
                return false;
            } else {
                ItemData ld$team = this.itemData;
                ItemData rd$team = c.itemData;
                return ld$team == null ? rd$team == null : ld$team.equals(rd$team);
            }
        }
    }

    @Override
    public int hashCode() {
        // XOR-ing the upper 32 bits into the lower ones lets both halves of the long id affect the
        // int hash. For example, id=1, type=2 and null data give 60, then 60*59+2=3542, then
        // 3542*59+43=209021.
        int i = 59 + ((int) (this.itemId ^ this.itemId >>> 32));

        i = i * 59 + this.itemType;

        ItemData data$team = this.itemData;
        // The constant 43 stands in for null data, keeping this consistent with equals, which
        // treats two null data values as equal.
        return i * 59 + (data$team == null ? 43 : data$team.hashCode());
    }

    /**
     * Fields left unset build as 0 or null, so an item built without an itemType gets type 0,
     * which the adapter rejects.
     */
    static public class Builder {
        private long itemId;
        private int itemType;
        private long itemTime;
        private ItemData itemData;

        Builder() {
        }

        public CalendarItem build() {
            return new CalendarItem(this.itemId, this.itemType, this.itemTime, this.itemData);
        }

        public Builder itemData(ItemData itemData) {
            this.itemData = itemData;
            return this;
        }

        public Builder itemId(long itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder itemTime(long itemTime) {
            this.itemTime = itemTime;
            return this;
        }

        public Builder itemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        @Override
        public String toString() {
            return "Item.Builder(id=" + this.itemId + ", type=" + this.itemType + ", time=" + this.itemTime + ", data=" + this.itemData + ")";
        }
    }
}
