/*
 * Presents a social-feed list with a two-team vote, driven by streams from the FunModel
 * interactor. observeFeed merges event details, feed state, the vote and a local voting flag,
 * builds the two item lists off the main thread and hands them to the view on the main thread.
 * observeVotingState separately pushes event details with categories to the view's vote block.
 * Item clicks open links, photo galleries or the video player through the router. start and stop
 * manage the feed and voting-state subscriptions, and the started flag decides whether a failed
 * vote may still reach the UI.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Set;

import rx.SerialSubscription;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Instagram;
import ru.vellanix.apps.khl.model.Vote;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationArgs;
import ru.vellanix.apps.khl.screens.photo.PhotoGallery;
import ru.vellanix.apps.khl.screens.videoplayer.VideoPlayerParameters;

import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import posts.ItemHolder;

import com.jakewharton.rxrelay.BehaviorRelay;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import androidx.core.util.Pair;

import ru.vellanix.apps.khl.router.KhlRouter;

import errors.ErrorMapper;

final class FunPresenter implements FunPresenter2 {

    private final FunView view;
    @NonNull
    private final FunModel interactor;
    @NonNull
    private final FunItemFactory itemsMapper;
    @NonNull
    private final KhlRouter router;
    @NonNull
    private final ErrorMapper errorMessageProvider;

    public FunPresenter(@NonNull final FunView view, @NonNull final FunModel interactor,
                        @NonNull final FunItemFactory itemsMapper, @NonNull final KhlRouter router,
                        @NonNull final ErrorMapper errorMessageProvider) {
        this.view = view;
        this.interactor = interactor;
        this.itemsMapper = itemsMapper;
        this.router = router;
        this.errorMessageProvider = errorMessageProvider;
    }

    /**
     * Seeded with false so the combination in observeFeed can emit before any vote happens. Each
     * vote sets it true and then false again, which rebuilds the list each time.
     */
    private final BehaviorRelay<Boolean> votingInProgress
            = BehaviorRelay.create(false);

    /**
     * Set by start and cleared by stop. Only onVoteFailed reads it, because stop does not dispose
     * voteSubscriptions, so a vote can still finish after the screen stopped.
     */
    private boolean started;

    /**
     * One slot per concern. replace() puts a new subscription in the slot, and dispose() is called
     * from stop for the first two and from the vote outcome handlers for the third.
     */
    private final SerialSubscription startSubscriptions = new SerialSubscription();
    private final SerialSubscription feedSubscriptions = new SerialSubscription();
    private final SerialSubscription voteSubscriptions = new SerialSubscription();

    @NonNull
    private ListState buildListState(@NonNull final CombinedData data) {
        final FunState realFeed = data.getFeed();
        final Vote vote = data.getVote();
        final Event event = data.getEvent();
        final boolean isUserVotingInProgress = data.getIsUserVotingInProgress();
        final List<FunItem> mainItems = itemsMapper.buildItemsWithVoting(realFeed, event, vote,
                isUserVotingInProgress);
        final List<FunItem> feedItems = itemsMapper.buildItems(realFeed);
        return new ListState(mainItems, feedItems, realFeed.isForceUpdateInProgress());
    }

    private void showListState(@NonNull final ListState items) {
        view.showItems(items.getMainItems(), items.getFeedItems());
        view.setRefreshing(items.isRefreshing());
    }

    /**
     * Resetting the relay to false pushes a new value into observeFeed, so the list is rebuilt
     * without the in-progress state. Disposing the slot ends the vote before onVoteStarted checks
     * it again.
     */
    private void onVoteSucceeded() {
        votingInProgress.call(false);
        voteSubscriptions.dispose();
    }

    private void onVoteFailed(@NonNull final Throwable e) {
        votingInProgress.call(false);
        voteSubscriptions.dispose();
        // UnauthorizedError sends the user to authorization. Every other error is turned into a
        // message by ErrorMapper and shown by the view.
        if (started) {
            if (e instanceof UnauthorizedError) {
                final AuthorizationArgs authorizationArgs =
                        new AuthorizationArgs(-1, false, null);
                router.openAuthorization();
            } else {
                final String message = errorMessageProvider.map(e);
                view.showError(message);
            }
        }
    }

    private void onInstagramClicked(@NonNull final InstagramItem item) {
        final Instagram instagram = item.getData();

        // A null meta gives a null link. TextUtils.isEmpty treats null and "" alike, so either way
        // no URL is opened.
        final String link = instagram.getMeta() == null ? null : instagram.getMeta().getUrl();

        if (!TextUtils.isEmpty(link)) {
            router.openUrl(link);
        }
    }

    private void onTweetClicked(@NonNull final TweetItem item) {
        final String link = item.getData().getUrl();
        if (!TextUtils.isEmpty(link)) {
            router.openUrl(link);
        }
    }

    private void onVkClicked(@NonNull final VkItem item) {
        final String link = item.getData().getLink();
        if (!TextUtils.isEmpty(link)) {
            router.openUrl(link);
        }
    }

    private void observeFeed() {
        // combineLatest emits nothing until all four sources have emitted once, then rebuilds on
        // every later emission from any of them. The lambda parameters follow source order, so the
        // getDetails value is cast to Event, getProgress to FunState, getItems to Vote and the
        // relay to Boolean.
        final Subscription subscription = Observable.combineLatest(
                interactor.getDetails(),
                interactor.getProgress(),
                interactor.getItems(),
                votingInProgress,
                (event, feed, vote, isUserVotingInProgress) -> new CombinedData((Event) event,
                        (FunState) feed, (Vote) vote, (Boolean) isUserVotingInProgress))
                .observeOn(Schedulers.io())
                .map(data -> buildListState((CombinedData) data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> showListState((ListState) state));

        feedSubscriptions.replace(subscription);
    }

    private void observeVotingState() {
        // Each emission pairs the latest details with the latest categories. The lambda unpacks
        // first as Event and second as Boolean for showVote.
        final Subscription subscription = Observable.combineLatest(
                interactor.getDetails(),
                interactor.getCategories(),
                Pair::new
        ).subscribe(it -> view.showVote((Event) ((Pair) it).first, (Boolean) ((Pair) it).second));
        startSubscriptions.replace(subscription);
    }

    private void onVoteStarted(@NonNull final Team2 team) {
        // A new vote begins only when voteSubscriptions.isSubscribed() returns false, so taps during a
        // running vote are ignored.
        if (!voteSubscriptions.isSubscribed()) {
            // Set before subscribing, so the list shows the vote as in progress while the request
            // runs.
            votingInProgress.call(true);
            // The request completes or fails once. Both outcomes are moved to the main thread
            // because they touch the view and router.
            @NonNull final Subscription subscription = interactor
                    .getItemsFor(team)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        onVoteSucceeded();
                    }, e -> {
                        onVoteFailed(e);
                    });
            voteSubscriptions.replace(subscription);
        }
    }

    @Override
    public void onTweetUpdated(@NonNull final TweetItemData item,
                               @NonNull final TweetItemData.MediaItem clicked) {
        // A media item with no videoUrl opens the photo gallery, built from all of the tweet's
        // media plus the clicked item. Any item with a videoUrl goes to the video player instead.
        if (clicked.videoUrl == null) {
            final PhotoGallery gallery = PhotoGallery.fromItemDtos(item.getMediaItems())
                    .withItemDto(clicked)
                    .build();
            router.openPhoto(gallery);
        } else {
            final VideoPlayerParameters parameters = VideoPlayerParameters.fromMediaItem(clicked);
            router.openVideoPlayer(parameters);
        }
    }

    @Override
    public void onVkUpdated(@NonNull final ItemHolder item,
                            @NonNull final ItemHolder.ItemHolderType clicked) {
        final PhotoGallery gallery = PhotoGallery.fromPhotoDtos(item.getMedia())
                .withPhotoDto(clicked)
                .build();
        router.openPhoto(gallery);
    }

    @Override
    public void onItemChanged(@NonNull final FunItem item) {
        // Item types not listed here match no case, so clicking them does nothing.
        switch (item.getType()) {
            case TWEET_NO_MEDIA:
            case TWEET_MEDIA_1:
            case TWEET_MEDIA_2:
            case TWEET_MEDIA_3:
            case TWEET_MEDIA_4:
                onTweetClicked((TweetItem) item);
                break;
            case VK_NO_MEDIA:
            case VK_MEDIA_1:
            case VK_MEDIA_2:
            case VK_MEDIA_3:
            case VK_MEDIA_4:
                onVkClicked((VkItem) item);
                break;
            case INSTAGRAM:
                onInstagramClicked((InstagramItem) item);
                break;
        }
    }

    @Override
    public void onRetry() {
        interactor.refresh();
    }

    @Override
    public void onShowAll() {
        // Starts a vote for TEAM_A, and onLoadMore does the same for TEAM_B. Both go through the
        // guard in onVoteStarted.
        onVoteStarted(Team2.TEAM_A);
    }

    @Override
    public void onLoadMore() {
        onVoteStarted(Team2.TEAM_B);
    }

    @Override
    public void onSubscribeClick() {
        // Forwards only to interactor.stop(), leaving the presenter's own subscriptions untouched.
        interactor.stop();
    }

    @Override
    public void onCategoriesChanged(@NonNull Set categories) {
        interactor.setCategories(categories);
    }

    @Override
    public void start() {
        // Each start adds fresh subscriptions to startSubscriptions and feedSubscriptions. Pair it
        // with stop(), which calls dispose() on both, so a second start doesn't stack on the first.
        started = true;
        observeVotingState();
        observeFeed();
    }

    @Override
    public void stop() {
        started = false;
        startSubscriptions.dispose();
        feedSubscriptions.dispose();
    }

    @Override
    public void onRefresh() {
        // Calls interactor.start() first, then clear().
        interactor.start();
        interactor.clear();
    }

    @lombok.Data
    private static class CombinedData {
        private final Event event;
        private final FunState feed;
        private final Vote vote;
        private final Boolean isUserVotingInProgress;
    }

    @lombok.Data
    private static class ListState {
        private final List<FunItem> mainItems;
        private final List<FunItem> feedItems;
        private final boolean isRefreshing;
    }
}
