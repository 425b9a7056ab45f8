/*
 * Gives out a feed source for the chosen categories with FeedItem.Type.VK and INSTAGRAM entries
 * hidden. It reuses the last source while the categories stay equal. The selection set is both the
 * lock and the copy compared against, so concurrent callers build and swap the cached source one
 * at a time.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import androidx.collection.ArraySet;

import java.util.Set;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.model.FeedItem;

final class FeedSource {
    private static final Set hiddenTypes = new ArraySet(2);
    private static final Boolean noFilter = null;

    private final KhlRepository feedRepository;
    private Set selectedCategories;
    private ru.vellanix.apps.khl.screens.feed.FeedSource cached;

    public FeedSource(KhlRepository feedRepository) {
        hiddenTypes.add(FeedItem.Type.VK);
        hiddenTypes.add(FeedItem.Type.INSTAGRAM);
        this.selectedCategories = new ArraySet();
        this.feedRepository = feedRepository;
    }

    public ru.vellanix.apps.khl.screens.feed.FeedSource getFeed(Set categories) {
        synchronized (selectedCategories) {
            if (cached == null || !java.util.Objects.equals(selectedCategories, categories)) {
                // Refilled in place rather than replaced, because this set is the monitor held
                // above; a new object would let other threads lock something else.
                selectedCategories.clear();
                selectedCategories.addAll(categories);
                // A new feed source is built on the first call or when the categories change;
                // otherwise the cached one is returned.
                cached = new ru.vellanix.apps.khl.screens.feed.FeedSource(feedRepository, null, selectedCategories, false, hiddenTypes, noFilter);
            }

            return cached;
        }
    }
}
