/*
 * Null-object FeedCursor that has no pages to offer, for callers that need a cursor but have
 * nothing to page through.
 */
package ru.vellanix.apps.khl.screens.feed;

import rx.Observable;

/**
 * Cursor without data: every page request returns Observable.empty(), and hasNext is always false.
 */
final class EmptyFeedCursor implements FeedCursor {
	@Override
	public Observable getFirstPage() {
		// Observable.empty() completes at once without emitting, so subscribers only get
		// onCompleted.
		final Observable page = Observable.empty();
		return page;
	}

	@Override
	public Observable getNextPage() {
		final Observable page = Observable.empty();
		return page;
	}

	@Override
	public Observable getPrevPage() {
		final Observable page = Observable.empty();
		return page;
	}

	@Override
	public Observable getLastPage() {
		final Observable page = Observable.empty();
		return page;
	}

	@Override
	public boolean hasNext() {
		return false;
	}
}
