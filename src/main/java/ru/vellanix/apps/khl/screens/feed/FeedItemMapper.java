package ru.vellanix.apps.khl.screens.feed;

import java.util.List;

import feeditems.FeedListItem;
import ru.vellanix.apps.khl.model.CommonData;

/**
 * Maps loaded entries to list items using match subscriptions.
 */
interface FeedItemMapper {

	List<FeedListItem> buildItems(List<FeedEntry> items, CommonData commonData, List subscriptions, List favoritesSubscriptions);
}
