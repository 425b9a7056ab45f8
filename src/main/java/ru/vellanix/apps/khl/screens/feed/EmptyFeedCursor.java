package ru.vellanix.apps.khl.screens.feed;

import paging.FeedPage;

/**
 * Cursor without data: every page request returns FeedPage.empty(), and hasNext is always false.
 */
final class EmptyFeedCursor implements FeedCursor {
	@Override
	public FeedPage getFirstPage() {
		final FeedPage page = FeedPage.empty();
		return page;
	}

	@Override
	public FeedPage getNextPage() {
		final FeedPage page = FeedPage.empty();
		return page;
	}

	@Override
	public FeedPage getPrevPage() {
		final FeedPage page = FeedPage.empty();
		return page;
	}

	@Override
	public FeedPage getLastPage() {
		final FeedPage page = FeedPage.empty();
		return page;
	}

	@Override
	public boolean hasNext() {
		return false;
	}
}
