/*
 * Immutable model for one row of the calendar list. Each Item pairs an id and a view type with a
 * time value and the type-specific ItemData. Reserved ids just below Long.MAX_VALUE identify the
 * synthetic progress, error and loyalty-question rows. Builder and toBuilder produce changed
 * copies without touching an existing Item. equals and hashCode leave time out, so two items that
 * differ only in time compare equal.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class Item {

    /**
     * The five reserved ids cover Long.MAX_VALUE - 5 through Long.MAX_VALUE - 1, one per synthetic
     * row. Each START/END pair gives two distinct ids, so two progress rows or two error rows can
     * be in the list together and still have stable ids.
     */
    static final long ID_PROGRESS_END = Long.MAX_VALUE - 2;
    static final long ID_PROGRESS_START = Long.MAX_VALUE - 1;
    static final long ID_ERROR_END = Long.MAX_VALUE - 4;
    static final long ID_ERROR_START = Long.MAX_VALUE - 3;
    static final long ID_LOYALTY_QUESTION = Long.MAX_VALUE - 5;

    /**
     * ItemAdapter returns these values as RecyclerView view types and switches on them. Only
     * equality is ever tested, so the gap before 11 does not matter.
     */
    static final int TYPE_EVENT_LIVE = 1;
    static final int TYPE_EVENT_SOON = 2;
    static final int TYPE_EVENT_FINISHED = 3;
    static final int TYPE_PROGRESS = 4;
    static final int TYPE_DATE = 5;
    static final int TYPE_DATE_TODAY = 6;
    static final int TYPE_ERROR = 7;
    static final int TYPE_LOYALTY_QUESTION = 11;

    /**
     * SOURCE retention means lint checks the values passed to annotated parameters, but nothing is
     * enforced at run time.
     */
    @IntDef({TYPE_EVENT_LIVE, TYPE_EVENT_SOON, TYPE_EVENT_FINISHED, TYPE_PROGRESS, TYPE_DATE, TYPE_DATE_TODAY, TYPE_ERROR, TYPE_LOYALTY_QUESTION})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    final long id;
    final
    @Type
    int type;
    final long time;
    final ItemData data;

    Item(long id, @Type int type, long time, ItemData data) {
        this.id = id;
        this.type = type;
        this.time = time;
        this.data = data;
    }

    /**
     * True only for the live, soon and finished event rows. It is false for date, progress, error
     * and loyalty rows.
     */
    static boolean isEventType(@Type int type) {
        return type == TYPE_EVENT_LIVE || type == TYPE_EVENT_SOON || type == TYPE_EVENT_FINISHED;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies all four fields, so a caller can change one of them and build a new Item.
     */
    public Builder toBuilder() {
        return new Builder()
                .id(this.id)
                .type(this.type)
                .time(this.time)
                .data(this.data);
    }

    // time не участвует в сравнении
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Item)) {
            return false;
        }
        final Item other = (Item) o;
        if (this.id != other.id) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        return this.data == null ? other.data == null : this.data.equals(other.data);
    }

    @Override
    public int hashCode() {
        // XOR of the high and low halves folds the 64-bit id into an int. Type and data are then
        // mixed in, with 43 standing for null data, and time is left out to match equals. Example:
        // id 1 gives 60, and type 5 then gives 60*59+5 = 3545.
        int result = 59 + (int) (this.id ^ (this.id >>> 32));
        result = result * 59 + this.type;
        result = result * 59 + (this.data == null ? 43 : this.data.hashCode());
        return result;
    }

    /**
     * A field that is not set keeps its default, 0 or null. A type of 0 matches none of the
     * declared types.
     */
    public static class Builder {

        private long id;
        @Type
        private int type;
        private long time;
        private ItemData data;

        Builder() {
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder type(@Type int type) {
            this.type = type;
            return this;
        }

        public Builder time(long time) {
            this.time = time;
            return this;
        }

        public Builder data(ItemData data) {
            this.data = data;
            return this;
        }

        public Item build() {
            return new Item(id, type, time, data);
        }

        @Override
        public String toString() {
            return "Item.Builder(id=" + this.id + ", type=" + this.type + ", time=" + this.time + ", data=" + this.data + ")";
        }
    }
}
