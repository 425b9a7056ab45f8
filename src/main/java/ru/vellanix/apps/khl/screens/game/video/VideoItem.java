/*
 * Immutable row model for the game video list. Each static factory sets the row type and derives
 * the row id used as the adapter's stable id. Every row holds its own Event except the YouTube
 * highlight row, which holds only the YouTube item.
 */
package ru.vellanix.apps.khl.screens.game.video;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Product;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.model.youtube.Item;

final class VideoItem {

    private static final long serialVersionUID = 6313396891725871119L;

    /**
     * These values are returned directly as RecyclerView view types; VideoDividerDecoration
     * compares against 0 to detect headers.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_INAPP = 1;
    public static final int TYPE_SUBSCRIPTION = 2;
    public static final int TYPE_TRANSLATION = 3;
    public static final int TYPE_HIGHLIGHTS = 4;
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_YOUTUBE_HIGHLIGHTS = 6;

    public final int type;
    public final long id;
    public final Quote quote;
    public final Event event;
    public final Product product;
    public final String group;
    public final Item youTubeItem;

    private VideoItem(
            int type,
            long id,
            Event event,
            Item youTubeItem,
            Product product,
            Quote quote,
            String group
    ) {
        this.type = type;
        this.id = id;
        this.event = event;
        this.youTubeItem = youTubeItem;
        this.product = product;
        this.quote = quote;
        this.group = group;
    }

    public static VideoItem header(Event event, String group) {
        // The header id is derived from the group title and is never positive. Headers with the
        // same title therefore share an id.
        return new VideoItem(TYPE_HEADER, -Math.abs(group.hashCode()), event, null, null, null, group);
    }

    public static VideoItem inapp(Event event, Product product) {
        // A product whose store type is "inapp" becomes a one-off purchase row; any other type
        // becomes a subscription row. Both take their id from the transaction type.
        if ("inapp".equals(product.getSkuDetails().getType())) {
            return new VideoItem(TYPE_INAPP, product.getTransactionType().getId(), event, null, product, null, null);
        } else {
            return new VideoItem(TYPE_SUBSCRIPTION, product.getTransactionType().getId(), event, null, product, null, null);
        }
    }

    public static VideoItem translation(Event event) {
        // A single fixed id works because the list builder adds at most one stream row.
        return new VideoItem(TYPE_TRANSLATION, Integer.MAX_VALUE, event, null, null, null, null);
    }

    public static VideoItem highlights(Event event) {
        // This row and the YouTube highlights row use fixed ids one apart, so both can appear in
        // the same list.
        return new VideoItem(TYPE_HIGHLIGHTS, Integer.MIN_VALUE, event, null, null, null, null);
    }

    public static VideoItem highlights(Item youTubeItem) {
        return new VideoItem(TYPE_YOUTUBE_HIGHLIGHTS, Integer.MIN_VALUE + 1, null, youTubeItem, null, null, null);
    }

    public static VideoItem video(Event event, Quote quote, String group) {
        // The row id is the quote's own id.
        return new VideoItem(TYPE_VIDEO, quote.getId(), event, null, null, quote, group);
    }
}
