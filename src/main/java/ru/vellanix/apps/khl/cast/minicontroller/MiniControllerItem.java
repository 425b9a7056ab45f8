/*
 * Immutable pair of title and image URL shown by the mini controller; Lombok @Data supplies the
 * getters, equals and hashCode.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import lombok.Data;

@Data
class MiniControllerItem {
    private final String title;
    private final String imageUrl;

    /**
     * Shared empty marker; callers test for it by identity, so an item built from two nulls does
     * not count as EMPTY there.
     */
    public static final MiniControllerItem EMPTY = new MiniControllerItem();

    public MiniControllerItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    private MiniControllerItem() {
        this.title = null;
        this.imageUrl = null;
    }

    @Override
    public String toString() {
        return "Item(title=" + getTitle() + ", imageUrl=" + getImageUrl() + ")";
    }
}
