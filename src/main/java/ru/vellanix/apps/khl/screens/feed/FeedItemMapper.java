/*
 * Maps loaded feed entries, shared data and subscription lists to the Items the feed list
 * displays.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.List;

import ru.vellanix.apps.khl.screens.feed.entities.Item;
import ru.vellanix.apps.khl.model.CommonData;

interface FeedItemMapper {

	List<Item> buildItems(List<FeedEntry> items, CommonData commonData, List subscriptions, List favoritesSubscriptions);
}
