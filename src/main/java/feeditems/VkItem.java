package feeditems;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import posts.ItemHolder;

import ru.vellanix.apps.khl.model.Vk;
import ru.vellanix.apps.khl.screens.feed.entities.Item;

/**
 * A VK post in the feed list. Its view type follows the number of pictures as a tweet's does: 16 for none up to
 * 20 for four or more.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Getter
public final class VkItem extends Item {

    public static final int VK_NO_MEDIA = 16;
    private static final int MAX_MEDIA = 4;

    private final ItemHolder holder;
    private final Vk original;

    public VkItem(String id, long time, Vk vk) {
        this(id, time, vk, new ItemHolder(vk));
    }

    private VkItem(String id, long time, Vk vk, ItemHolder holder) {
        super(id, VK_NO_MEDIA + Math.min(holder.getMedia().size(), MAX_MEDIA), time);
        this.holder = holder;
        this.original = vk;
    }
}
