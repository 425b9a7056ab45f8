/*
 * Contract for paging a feed in either direction, each page delivered as an Observable.
 */
package ru.vellanix.apps.khl.screens.feed;

import rx.Observable;

interface FeedCursor {

	boolean hasNext();
	Observable getFirstPage();
	Observable getLastPage();
	Observable getNextPage();
	Observable getPrevPage();

}
