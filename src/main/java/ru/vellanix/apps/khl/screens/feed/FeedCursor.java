package ru.vellanix.apps.khl.screens.feed;

import paging.FeedPage;

/**
 * Page-wise access to the feed; EmptyFeedCursor is the no-data implementation.
 */
interface FeedCursor {

	boolean hasNext();
	FeedPage getFirstPage();
	FeedPage getLastPage();
	FeedPage getNextPage();
	FeedPage getPrevPage();

}
