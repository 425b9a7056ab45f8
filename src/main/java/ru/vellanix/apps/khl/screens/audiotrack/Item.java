/*
 * Describes one row of the audio-track list: a type that tells a normal track from the mute entry,
 * an id, a display title and whether the row is selected. Instances are immutable and are built
 * through the nested Builder. equals and hashCode cover all four fields, so two rows match only
 * when every value matches.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class Item {

    static final int TYPE_NORMAL = 0;
    static final int TYPE_MUTE = 1;

    /**
     * Source-only annotation that lets lint restrict int arguments to the two type constants
     * above; it leaves nothing at runtime.
     */
    @IntDef({TYPE_NORMAL, TYPE_MUTE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    @Type final int type;
    final String id;
    final String title;
    final boolean selected;

    Item(@Type int type, String id, String title, boolean selected) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Item)) {
            return false;
        }
        Item other = (Item) o;
        if (type != other.type) {
            return false;
        }
        if (id == null ? other.id != null : !id.equals(other.id)) {
            return false;
        }
        if (title == null ? other.title != null : !title.equals(other.title)) {
            return false;
        }
        return selected == other.selected;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + type;
        result = result * 59 + (id == null ? 43 : id.hashCode());
        result = result * 59 + (title == null ? 43 : title.hashCode());
        // Booleans add 79 or 97 rather than 1 or 0. Example: type 0, null id and title, unselected
        // gives 59, then 3524, then 207959, then 207959*59+97 = 12269678.
        result = result * 59 + (selected ? 79 : 97);
        return result;
    }

    public static class Builder {
        /**
         * Defaults before any setter runs: type 0 (normal), null id and title, not selected.
         */
        private int type;
        private String id;
        private String title;
        private boolean selected;

        Builder() {
        }

        public Builder type(@Type int type) {
            this.type = type;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Item build() {
            return new Item(type, id, title, selected);
        }

        @Override
        public String toString() {
            return "Item.Builder(type=" + type + ", id=" + id + ", title=" + title + ", selected=" + selected + ")";
        }
    }
}
