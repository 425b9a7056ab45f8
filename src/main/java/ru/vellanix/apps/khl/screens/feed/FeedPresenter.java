/*
 * Binds a feed screen's view to its data source and router. start subscribes to five model
 * streams; each stream is delivered on the main thread to a handler that updates the view, and
 * stop clears them. User actions arrive through the contract methods. They either forward to the
 * model (refresh, filters, reload) or open a destination through the router, chosen by the item's
 * type code. The refreshing flag is set by onDestroy and read and cleared by handleFeedResult,
 * while lastFilters carries the previous result's filter so a filter change can be detected.
 * onResumeView and onStop read only the current value of a stream.
 */
package ru.vellanix.apps.khl.screens.feed;

import android.text.TextUtils;

import java.util.List;

import app.analytics.TeamTracker;
import rx.subscriptions.CompositeSubscription;
import errors.ErrorMapper;
import ru.vellanix.apps.khl.screens.feed.entities.Item;
import request.FeedRequest;
import ru.vellanix.apps.khl.screens.feed.entities.FinishedMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import ru.vellanix.apps.khl.screens.feed.entities.InstagramItem;
import posts.ItemHolder;
import ru.vellanix.apps.khl.screens.feed.entities.LiveMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.NewsItem;
import ru.vellanix.apps.khl.screens.feed.entities.PhotogalleryItem;
import ru.vellanix.apps.khl.screens.feed.entities.ProgressItem;
import ru.vellanix.apps.khl.screens.feed.entities.SoonMatchItem;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItem;
import ru.vellanix.apps.khl.screens.feed.entities.VideoItem;
import feeditems.VkItem;
import app.feed.FilterArguments;
import app.feed.FilterEvent;
import app.game.EventArgs;
import java.util.Objects;
import ru.vellanix.apps.khl.router.KhlRouter;
import rx.Observable;
import rx.Subscription;
import rx.ObservableUtils;
import rx.SerialSubscription;
import rx.Transformers;

import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Instagram;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tweet;
import ru.vellanix.apps.khl.screens.photo.PhotoGallery;
import ru.vellanix.apps.khl.screens.videoplayer.VideoPlayerParameters;
import ru.vellanix.apps.khl.utils.CopyUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

final class FeedPresenter implements FeedPresenterContract {

    private final FeedView view;

    private final FeedDataSource model;

    private final ErrorMapper errorMessages;

    private final KhlRouter router;

    /**
     * Holds the long-lived subscriptions made in start; unsubscribeAll clears it so the presenter
     * stops reacting to the model.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Holds the one-shot subscription from onResumeView, which a later resume replaces;
     * unsubscribeAll disposes it.
     */
    private final SerialSubscription lifecycleSubscriptions = new SerialSubscription();

    /**
     * Filter of the last result that carried items, compared with the next such result in
     * handleFeedResult; it starts null, so the first non-null filter counts as a change.
     */
    private FilterSettings lastFilters;

    /**
     * Set by onDestroy and cleared by handleFeedResult once a result arrives whose isUpdatingState
     * is false; while it stays set, a result with items shows the error state and an empty one
     * hides the empty state.
     */
    private boolean refreshing;

    private final TeamTracker teamHandler;

    FeedPresenter(FeedView view, FeedDataSource model, ErrorMapper errorMessages, KhlRouter router, TeamTracker teamHandler) {
        this.view = view;
        this.model = model;
        this.errorMessages = errorMessages;
        this.router = router;
        this.teamHandler = teamHandler;
    }

    private void showRefreshing(boolean refreshing) {
        // Fed by observeSelection; each emitted value goes to the view unchanged.
        view.setRefreshEnabled(refreshing);
    }

    private void openInstagram(Instagram item) {
        String link = item.getLink();
        // A null or empty link makes the tap do nothing.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        router.openUrl(link);
    }

    private void openEvent(int eventId, boolean isFixed) {
        // If the model has no event for this id the tap is ignored; onSelect always passes isFixed
        // as false.
        Event event = model.getEvent(eventId);
        if (event == null) {
            return;
        }
        router.openGame(new EventArgs(event, isFixed));
    }

    private void openTweet(Tweet item) {
        // Missing meta leaves url null, which the isEmpty check below turns into an early return.
        String url = (null == item.getMeta()) ? null : item.getMeta().getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        router.openUrl(url);
    }

    private void openLink(ItemHolder item) {
        String link = item.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        router.openUrl(link);
    }

    private void showFeedItems(List<Item> items, boolean hasNext) {
        // The list is copied before the progress row is appended, so the caller's list is left
        // unchanged; for example, 20 items with hasNext gives 21 rows with the progress row last.
        if (hasNext) {
            List<Item> tmp = CopyUtils.copyList(items);
            tmp.add(new ProgressItem("progressId"));
            view.showItems(tmp);
        } else {
            view.showItems(items);
        }
    }

    private void subscribeNotifications() {
        Subscription disposable = model.observeEvents()
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(this::handleFeedState);

        subscriptions.add(disposable);
    }

    private void subscribeCurrentUser() {
        Subscription disposable = model.observeDates()
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(this::handleFeedResult);

        subscriptions.add(disposable);
    }

    private void subscribeFavorite() {
        Subscription disposable = model.observeFeed()
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(this::showProgress);

        subscriptions.add(disposable);
    }

    private void subscribeTeamsAndNotifications() {
        // combineLatest emits only after both streams have produced a value, then again on every
        // new value of either, each time merging the latest pair.
        Subscription disposable = Observable.combineLatest(
                model.observeLoading(),
                model.observeFilters(),
                this::mergeTeamNotifications)
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(this::handleTeams);

        subscriptions.add(disposable);
    }

    private void subscribeLoggedIn() {
        Subscription disposable = model.observeSelection()
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(this::showRefreshing);

        subscriptions.add(disposable);
    }

    private void toggleFollow(long dateInMilliseconds, boolean isFollowEvent) {
        // A follow hides content unless the model says the time is after the given value; an
        // unfollow hides it unless the time is before it.
        if (isFollowEvent) {
            if (!model.isAfterTime(dateInMilliseconds)) {
                view.hideContent();
            }
        } else {
            if (!model.isBeforeTime(dateInMilliseconds)) {
                view.hideContent();
            }
        }
    }

    private void unsubscribeAll() {
        // Clearing rather than discarding the composite lets a later start add new subscriptions
        // to it.
        subscriptions.clear();
        lifecycleSubscriptions.dispose();
    }

    // notification types: 1 is an error, 2 is empty
    private DataNotification<FeedData> mergeTeamNotifications(DataNotification<List<Team>> eventNotification,
                                                              DataNotification<List<Integer>> teamNotification) {
        int eventType = eventNotification.getType();
        int teamType = teamNotification.getType();

        // Errors win over empty, and the first argument's error is checked first; for example,
        // types (2, 1) return the second argument's error, and any pair without 1 or 2 falls
        // through to data.
        if (eventType == 1) {
            return DataNotification.error(eventNotification.getError());
        }
        if (teamType == 1) {
            return DataNotification.error(teamNotification.getError());
        }

        if (eventType == 2 || teamType == 2) {
            return DataNotification.empty();
        }

        final List<Team> oldList = eventNotification.getData();
        final List<Integer> newList = teamNotification.getData();
        // The areEventsEqual result becomes FeedData.changed, which handleTeams uses to show
        // loading when there are two or more teams.
        final boolean listChanged = model.areEventsEqual(oldList, newList);
        return DataNotification.data(new FeedData(oldList, listChanged));
    }

    private void handleFeedState(FeedRequest state) {
        // Only statuses 0 and 1 are handled; any other value throws inside the subscriber on the
        // main thread.
        switch (state.getStatus()) {
            case 0:
                view.showEmpty();
                break;
            case 1:
                view.clearItems();
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    private void showProgress(boolean showLoading) {
        // true hides the loading indicator, false hides the refresh indicator; neither value shows
        // anything.
        if (showLoading) {
            view.hideLoading();
        } else {
            view.hideRefresh();
        }
    }

    private void handleFeedResult(ItemsDataNotification itemsDataNotification) {
        final List<Item> items = itemsDataNotification.getItems();
        final boolean hasNext = itemsDataNotification.isHasNext();
        final boolean hasItems = null != items && !items.isEmpty();
        final boolean actualFilters = itemsDataNotification.isUpdatingState();
        // The flag is captured before it may be cleared, so the load-more check below sees the
        // value from before this result.
        final boolean isRefreshing = refreshing;
        final Throwable eventsUpdateError = itemsDataNotification.getUpdateError();
        // Clearing before the branches means a result with isUpdatingState false and items shows
        // content, not the error state, even right after onDestroy.
        if (!actualFilters) {
            refreshing = false;
        }

        // Branches are tried in order: items, then more pages without items, then the refreshing
        // flag, and otherwise showProgress.
        if (hasItems) {
            if (refreshing) {
                view.showError();
            } else {
                view.showContent();
            }
            showFeedItems(items, hasNext);

            final FilterSettings oldFilters = lastFilters;
            lastFilters = itemsDataNotification.getFilter();
            final boolean sameFilters = Objects.equals(oldFilters, itemsDataNotification.getFilter());
            // update only when the filters changed or a finished refresh brought no error
            if (!sameFilters || (isRefreshing && !actualFilters && null == eventsUpdateError)) {
                view.setLoadMoreEnabled(sameFilters);
            }
        } else if (hasNext) {
            view.showRefresh();
        } else if (refreshing) {
            view.hideEmpty();
        } else {
            view.showProgress();
        }

        final Throwable pageError = itemsDataNotification.getPaginatedLoadError();
        // An update error takes precedence over a page error, so at most one message is shown per
        // result.
        if (null != eventsUpdateError) {
            final String errorText = errorMessages.map(eventsUpdateError);
            view.showMessage(errorText);
        } else if (null != pageError) {
            final String errorText = errorMessages.map(pageError);
            view.showMessage(errorText);
        }
    }

    private void handleRefresh(boolean isResumed) {
        // From onResumeView, true means the current filter list is non-empty and the next page is
        // loaded; false leaves the screen.
        if (isResumed) {
            model.loadNextPage();

        } else {
            router.back();
        }
    }

    private void handleTeams(DataNotification<FeedData> teamNotification) {
        // Type 2 hides the error and type 1 shows the mapped message; only other types reach the
        // team checks.
        int teamType = teamNotification.getType();

        if (teamType == 2) {
            view.hideError();
            return;
        }

        if (teamType == 1) {
            view.showMessage(errorMessages.map(teamNotification.getError()));
            return;
        }

        FeedData data = teamNotification.getData();
        final List<Team> teams = data.items;
        // Tracking happens before the null and empty checks, so the tracker also receives null or
        // empty lists.
        teamHandler.trackTeam(teams);

        if (null == teams || teams.isEmpty()) {
            view.hideError();
            return;
        }

        // A single team puts its image in the title; with two or more, the changed flag decides
        // between showLoading and hideError.
        if (teams.size() == 1) {
            Team team = teams.get(0);
            view.showTitle(team.getImage());
            return;
        }

        if (data.changed) {
            view.showLoading();
            return;
        }

        view.hideError();
    }

    @Override
    public void onResumeView() {
        // take(1) reads only the current filter notification; a notification with null data never
        // reaches handleRefresh, and errors are swallowed.
        Subscription disposable = model.observeFilters()
                .take(1)
                .filter(eventDataNotification -> eventDataNotification.getData() != null)
                .map(list -> !list.getData().isEmpty())
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(this::handleRefresh, ObservableUtils::ignoreError);

        lifecycleSubscriptions.replace(disposable);
    }

    @Override
    public void onSelect(Item i) {
        // Each type code fixes the cast that follows, so an item must be the class its code
        // implies; codes 3 to 6 and any other unlisted code throw.
        switch (i.getItemType()) {
            case 0: {
                SoonMatchItem item = (SoonMatchItem) i;
                openEvent(item.getEventId(), false);
                break;
            }
            case 1: {
                LiveMatchItem item = (LiveMatchItem) i;
                openEvent(item.getEventId(), false);
                break;
            }
            case 2: {
                FinishedMatchItem item = (FinishedMatchItem) i;
                openEvent(item.getEventId(), false);
                break;
            }
            case 9: {
                NewsItem item = (NewsItem) i;
                router.openNews(item.getFeedItem());
                break;
            }
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                TweetItem tweetItem = (TweetItem) i;
                openTweet(tweetItem.getOriginal());
                break;
            case 15: {
                InstagramItem instagramItem = (InstagramItem) i;
                openInstagram(instagramItem.getInstagram());
                break;
            }
            case 7: {
                PhotogalleryItem item = (PhotogalleryItem) i;
                router.openPhotogallery(item.getPhotogallery());
                break;
            }
            case 8: {
                VideoItem item = (VideoItem) i;
                router.openVideoPlayer(VideoPlayerParameters.fromVideo(item.getVideo()));
                break;
            }
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                VkItem vkItem = (VkItem) i;
                openLink(vkItem.getHolder());
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    @Override
    public void onRefresh() {
        model.refreshFeed();
    }

    @Override
    public void onRetry() {
        // getFilters must return non-null here, since its team ids, date and types are read
        // without a check.
        final FilterSettings filters = model.getFilters();
        FilterArguments arguments =
                FilterArguments.forFeed(view.getSubtitle(), view.getTitle(),
                        filters.getTeamIds(), filters.getDate(), filters.getTypes());
        router.openFilters(arguments);
    }

    @Override
    public void onItemAction(VkItem itemHolder, ItemHolder.ItemHolderType actionType) {

        // The gallery is built from the VK holder's media and preselected according to the action
        // type.
        PhotoGallery photoGallery = PhotoGallery
                .fromPhotoDtos(itemHolder.getHolder().getMedia())
                .withPhotoDto(actionType)
                .build();
        router.openPhoto(photoGallery);
    }

    @Override
    public void onStart() {
        model.reload();
    }

    @Override
    public void start() {
        // Each call adds five new subscriptions, so stop must run before start is called again, or
        // handlers run several times per emission.
        subscribeLoggedIn();
        subscribeTeamsAndNotifications();
        subscribeCurrentUser();
        subscribeFavorite();
        subscribeNotifications();

        // Shows the refresh indicator and immediately hides it again.
        view.showRefresh();
        view.hideRefresh();
    }

    @Override
    public void stop() {
        unsubscribeAll();
    }

    @Override
    public void onStop() {
        // These three one-shot reads are kept in no subscription holder, so stop does not cancel
        // them. An update error triggers onEventsChanged and a page error triggers reload, and
        // both can fire for one notification.
        model.observeDates()
                .take(1)
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(notification -> {
                    if (notification == null) {
                        return;
                    }
                    if (notification.getUpdateError() != null) {
                        model.onEventsChanged();
                    }
                    if (notification.getPaginatedLoadError() != null) {
                        model.reload();
                    }
                }, ObservableUtils::ignoreError);

        // An error (type 1) on the filter stream clears events, and one on the loading stream
        // scrolls to now.
        model.observeFilters()
                .take(1)
                .filter(e -> e.getType() == 1)
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(e -> model.clearEvents(), ObservableUtils::ignoreError);

        model.observeLoading()
                .take(1)
                .filter(e -> e.getType() == 1)
                .observeOn(Transformers.getMainThreadScheduler())
                .subscribe(e -> model.scrollToNow(), ObservableUtils::ignoreError);
    }

    @Override
    public void onFilterChanged(FilterEvent filter) {
        model.applyFilters(filter.getDate(), filter.getClubIds(), filter.getFeedTypes());
    }

    @Override
    public void onLoadMore() {
        // Load-more is routed to a filter reset in the model.
        model.resetFilters();
    }

    @Override
    public void onEmpty() {
        // Unlike onLoadMore, this also re-enables load-more in the view.
        model.resetFilters();
        view.setLoadMoreEnabled(true);
    }

    @Override
    public void onBind(TweetItem item, TweetItemData.MediaItem entry) {
        // A media entry without a video URL opens the photo gallery at that entry; otherwise the
        // video player plays it.
        if (entry.videoUrl == null) {
            PhotoGallery photoGallery = PhotoGallery
                    .fromItemDtos(item.getData().getMediaItems())
                    .withItemDto(entry)
                    .build();
            router.openPhoto(photoGallery);
        } else {
            router.openVideoPlayer(VideoPlayerParameters.fromMediaItem(entry));
        }
    }

    @Override
    public void onDeselect(Item i) {
        // Nothing happens unless the model reports pending updates; after that only upcoming and
        // live matches are accepted, and any other item throws IllegalStateException.
        if (!model.hasPendingUpdates()) {
            return;
        }

        long date;
        boolean isRunning;
        if (i instanceof SoonMatchItem) {
            SoonMatchItem upcomingItem = (SoonMatchItem) i;
            // The event id is what gets passed to toggleFollow as the date value, and
            // hasSubscriptions chooses the follow branch.
            date = upcomingItem.getEventId();
            isRunning = upcomingItem.getData().hasSubscriptions;
        } else if (i instanceof LiveMatchItem) {
            LiveMatchItem liveItem = (LiveMatchItem) i;
            date = liveItem.getEventId();
            isRunning = liveItem.getData().hasSubscriptions;
        } else {
            throw new IllegalStateException("Can't toggle subscriptions for type " + i.getItemType());
        }
        toggleFollow(date, isRunning);
    }

    @Override
    public void onDestroy() {
        // Setting the flag makes the next feed result with items show the error state until a
        // result arrives with isUpdatingState false.
        refreshing = true;
        model.onEventsChanged();
    }

    /**
     * Pairs the team list with the areEventsEqual result for handleTeams.
     */
    private static class FeedData {
        final List<Team> items;
        final boolean changed;

        public FeedData(List<Team> items, boolean changed) {
            this.items = items;
            this.changed = changed;
        }
    }
}
