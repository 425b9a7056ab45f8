/*
 * Wraps a non-null ItemHolder and chooses the view type from its media count when constructed.
 * Equality ignores the id and type inherited from FunItem.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;
import posts.ItemHolder;

@Value
@EqualsAndHashCode(callSuper = false)
final class VkItem extends FunItem {

    @NonNull
    ItemHolder data;

    public VkItem(long id, @NonNull ItemHolder data) {
        super(id, typeFor(data));
        this.data = data;
    }

    /**
     * Counts 0 to 3 map one to one, and four or more collapse into VK_MEDIA_4. For example, five
     * media items give VK_MEDIA_4.
     */
    private static FunItemType typeFor(@NonNull ItemHolder data) {
        switch (data.getMedia().size()) {
            case 0:
                return FunItemType.VK_NO_MEDIA;
            case 1:
                return FunItemType.VK_MEDIA_1;
            case 2:
                return FunItemType.VK_MEDIA_2;
            case 3:
                return FunItemType.VK_MEDIA_3;
            default:
                return FunItemType.VK_MEDIA_4;
        }
    }
}
