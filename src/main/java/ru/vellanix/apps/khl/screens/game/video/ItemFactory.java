/*
 * Builds the ordered list of rows for a game's video screen from its Event, offered products and
 * fetched YouTube items. createItems fixes the order: mixed highlights, then either the live
 * stream row or the purchase rows, then highlight and condensed game groups, the YouTube highlight
 * and finally the quote videos. Each group is a header row followed by its video row or rows. The
 * two group titles are read once from resources and used both as header text and as the group of
 * the video under them.
 */
package ru.vellanix.apps.khl.screens.game.video;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Product;
import ru.vellanix.apps.khl.model.QuoteHolder;
import ru.vellanix.apps.khl.model.youtube.Item;
import ru.vellanix.apps.khl.providers.youtube.YouTubeUtils;
import app.game.GameItem;
import ru.vellanix.apps.khl.utils.Lists;

final class ItemFactory {

    private final String mHighlightGroupTitle;
    private final String mCondencedGameGroupTitle;

    public ItemFactory(Context context) {
        mHighlightGroupTitle = context.getString(R.string.game_video_highlights_group);
        mCondencedGameGroupTitle = context.getString(R.string.game_video_condenced_game_group);
    }

    /**
     * A game with no event yields an immutable empty list; otherwise a fresh mutable list is
     * filled by the add steps, in the order they are called.
     */
    public List<VideoItem> createItems(GameItem gameItem) {
        Event event = gameItem.event;
        if (event != null) {
            List<VideoItem> data = new ArrayList<>();
            addMixedEventHightlights(event, data);
            // The stream row and the product rows never appear together: once the stream is
            // available or already bought, the products are not offered.
            if (hasTranslation(event)) {
                addTranslation(event, data);
            } else {
                addInApps(event, gameItem.products, data);
            }
            addHightlights(event, data);
            addCondencedGame(event, data);
            addYouTubeHighlight(event, gameItem.youTubeItems, data);
            addQuotes(event, data);
            return data;
        }
        return Collections.emptyList();
    }

    private static void addMixedEventHightlights(Event event, List<VideoItem> items) {
        String mixedHighlights = event.getMixedEventM3u8();
        // The row is added only when the mixed highlights address is neither null nor empty.
        if (!TextUtils.isEmpty(mixedHighlights)) {
            items.add(VideoItem.highlights(event));
        }
    }

    private void addHightlights(Event event, List<VideoItem> items) {
        if (event.getHighlight() != null) {
            // The header row goes before its video so that the header is drawn above it.
            items.add(VideoItem.header(event, mHighlightGroupTitle));
            items.add(VideoItem.video(event, event.getHighlight(), mHighlightGroupTitle));
        }
    }

    private void addCondencedGame(Event event, List<VideoItem> items) {
        if (event.getCondensedGame() != null) {
            items.add(VideoItem.header(event, mCondencedGameGroupTitle));
            items.add(VideoItem.video(event, event.getCondensedGame(), mCondencedGameGroupTitle));
        }
    }

    /**
     * Any one of a stream URL, a completed purchase or a YouTube live link is enough to show the
     * stream row.
     */
    private static boolean hasTranslation(Event event) {
        return event.getM3u8Url() != null
                || event.isBought()
                || event.getYoutubeLive() != null
                ;
    }

    private static void addInApps(Event event, List<Product> inapps, List<VideoItem> items) {
        // A null product list adds nothing, so the screen shows neither a stream nor purchase
        // rows.
        if (inapps != null) {
            for (Product inapp : inapps) {
                items.add(VideoItem.inapp(event, inapp));
            }
        }
    }

    private static void addTranslation(Event event, List<VideoItem> items) {
        items.add(VideoItem.translation(event));
    }

    /**
     * A row is added only when the link is non-empty, an id can be taken from it, and an item with
     * that exact id exists in youTubeItems.
     */
    private static void addYouTubeHighlight(Event event, List<Item> youTubeItems, List<VideoItem> items) {
        String youTubeHighlight = event.getYoutubeHighlight();
        if (!TextUtils.isEmpty(youTubeHighlight)) {
            String videoItemId = YouTubeUtils.getIdFromVideoUrl(youTubeHighlight);
            if (!TextUtils.isEmpty(videoItemId)) {
                Item videoItem = Lists.search(youTubeItems, item -> videoItemId.equals(item.getId()));
                if (videoItem != null) {
                    items.add(VideoItem.highlights(videoItem));
                }
            }
        }
    }

    private static void addQuotes(Event event, List<VideoItem> items) {
        QuoteHolder[] quoteHolders = event.getQuotes();
        String groupTitle = null;
        // A new header is added each time the quote type name differs from the previous quote's
        // type. Grouping therefore depends on quotes of one type being adjacent: types A, A, B, A
        // give headers A, B, A. Because groupTitle starts as null, the first quote gets a header
        // whenever its type name is non-null.
        for (QuoteHolder quoteHolder : quoteHolders) {
            if (!quoteHolder.getQuote().getQuoteTypeName().equals(groupTitle)) {
                groupTitle = quoteHolder.getQuote().getQuoteTypeName();
                items.add(VideoItem.header(event, groupTitle));
            }
            items.add(VideoItem.video(event, quoteHolder.getQuote(), groupTitle));
        }
    }
}
