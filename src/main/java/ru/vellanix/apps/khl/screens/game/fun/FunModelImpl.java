/*
 * Model for a game's fun tab. It tracks the current game item, derives team feed categories from
 * its event, loads and polls the feed for the selected categories, and fetches and submits the
 * winner vote. Observers get state through BehaviorRelays: gameItemRelay for the game item,
 * feedRelay for the FunState that updateState rebuilds, and voteRelay for the latest vote. Each
 * background job keeps its subscription in its own SerialSubscription, so starting a job replaces
 * the previous one of the same kind. loadGameItem and stop use the navigator without a null check,
 * so setNavigator must be called before anything reaches them.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import app.api.KhlRepository;
import app.auth.AuthEvent;
import app.game.GameItem;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Vote;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.function.Function;

import androidx.collection.ArraySet;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.otto.Subscribe;

import rx.Completable;
import rx.Observable;
import rx.SerialSubscription;
import rx.Subscription;
import rx.WipCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class FunModelImpl implements FunModel {

	private final KhlRepository repository;

	private final FeedSource feedFactory;
	private final WipCallbacks gameItemState;
	private final WipCallbacks categoriesState;
	private final WipCallbacks voteState;

	private final BehaviorRelay gameItemRelay = BehaviorRelay.create();
	private final BehaviorRelay feedRelay = BehaviorRelay.create();
	private final BehaviorRelay voteRelay = BehaviorRelay.create();

	/**
	 * Seeded with SENTINEL so that combineLatest in subscribeVotes has a value from the start.
	 * Relays do not skip repeated values, so clear() pushing SENTINEL again makes combineLatest
	 * emit and the vote is fetched again.
	 */
	private final BehaviorRelay refreshTrigger = BehaviorRelay.create(SENTINEL);

	private final SerialSubscription gameDisposable = new SerialSubscription();
	private final SerialSubscription categoriesDisposable = new SerialSubscription();
	private final SerialSubscription pollDisposable = new SerialSubscription();
	private final SerialSubscription loadDisposable = new SerialSubscription();
	private final SerialSubscription voteDisposable = new SerialSubscription();

	/**
	 * allCategories keeps the event's team order; selectedCategories is the chosen subset.
	 * applyCategories replaces both and rebuilds feed from the selected ids.
	 */
	private final Set allCategories = new LinkedHashSet();
	private final Set selectedCategories = new ArraySet();

	private FunCallback navigator;
	/**
	 * Null until categories are first applied or a state is restored; loadFeed, reloadFeed and
	 * schedulePolling return early while it is null.
	 */
	private ru.vellanix.apps.khl.screens.feed.FeedSource feed;

	public FunModelImpl(KhlRepository repository) {
		final FunModelImpl self = this;
		// Each WipCallbacks pairs a start action with a stop action and is applied as a
		// transformer: gameItemState to gameItems, categoriesState to getProgress and voteState to
		// getItems.
		this.gameItemState = new WipCallbacks(() -> self.loadGameItem(), gameDisposable::dispose);
		// This holder is paired with resetVoting instead of a single holder's dispose(). Its second
		// action therefore reaches the categories, load and poll holders and also clears the
		// force-update flag.
		this.categoriesState = new WipCallbacks(() -> self.observeCategories(), () -> self.resetVoting());
		this.voteState = new WipCallbacks(() -> self.subscribeVotes(), voteDisposable::dispose);

		this.feedFactory = new FeedSource(repository);
		this.repository = repository;
	}

	/**
	 * Snapshot returned by getState; restoreState accepts only this type or null. equals and
	 * hashCode cover all six fields, and feedItems holds the feed source object itself.
	 */
	private static class SavedState {
		private final GameItem gameItem;
		private final FunState feed;
		private final Vote vote;

		private final Set allCategories;
		private final Set selectedCategories;
		private final ru.vellanix.apps.khl.screens.feed.FeedSource feedItems;

		public SavedState(GameItem gameItem, FunState feed, Vote vote, Set allCategories, Set selectedCategories, ru.vellanix.apps.khl.screens.feed.FeedSource feedItems) {
			this.gameItem = gameItem;
			this.feed = feed;
			this.vote = vote;
			this.allCategories = allCategories;
			this.selectedCategories = selectedCategories;
			this.feedItems = feedItems;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (!(o instanceof SavedState)) {
				return false;
			}
			final SavedState other = (SavedState) o;
			if (!other.canEqual(this)) {
				return false;
			}
			final Object this$gameItem = getGameItem();
			final Object other$gameItem = other.getGameItem();
			if (this$gameItem == null ? other$gameItem != null : !this$gameItem.equals(other$gameItem)) {
				return false;
			}
			final Object this$feed = getFeed();
			final Object other$feed = other.getFeed();
			if (this$feed == null ? other$feed != null : !this$feed.equals(other$feed)) {
				return false;
			}
			final Object this$vote = getVote();
			final Object other$vote = other.getVote();
			if (this$vote == null ? other$vote != null : !this$vote.equals(other$vote)) {
				return false;
			}
			final Object this$allCategories = getAllCategories();
			final Object other$allCategories = other.getAllCategories();
			if (this$allCategories == null ? other$allCategories != null : !this$allCategories.equals(other$allCategories)) {
				return false;
			}
			final Object this$selectedCategories = getSelectedCategories();
			final Object other$selectedCategories = other.getSelectedCategories();
			if (this$selectedCategories == null ? other$selectedCategories != null : !this$selectedCategories.equals(other$selectedCategories)) {
				return false;
			}
			final Object this$feedItems = getFeedItems();
			final Object other$feedItems = other.getFeedItems();
			if (this$feedItems == null ? other$feedItems != null : !this$feedItems.equals(other$feedItems)) {
				return false;
			}
			return true;
		}

		protected boolean canEqual(Object other) {
			return other instanceof SavedState;
		}

		public Set getAllCategories() {
			return this.allCategories;
		}

		@Override
		public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			final Object $gameItem = getGameItem();
			result = result * PRIME + ($gameItem == null ? 43 : $gameItem.hashCode());
			final Object $feed = getFeed();
			result = result * PRIME + ($feed == null ? 43 : $feed.hashCode());
			final Object $vote = getVote();
			result = result * PRIME + ($vote == null ? 43 : $vote.hashCode());
			final Object $allCategories = getAllCategories();
			result = result * PRIME + ($allCategories == null ? 43 : $allCategories.hashCode());
			final Object $selectedCategories = getSelectedCategories();
			result = result * PRIME + ($selectedCategories == null ? 43 : $selectedCategories.hashCode());
			final Object $feedItems = getFeedItems();
			result = result * PRIME + ($feedItems == null ? 43 : $feedItems.hashCode());
			return result;
		}

		public FunState getFeed() {
			return this.feed;
		}

		public ru.vellanix.apps.khl.screens.feed.FeedSource getFeedItems() {
			return this.feedItems;
		}

		public GameItem getGameItem() {
			return this.gameItem;
		}

		public Set getSelectedCategories() {
			return this.selectedCategories;
		}

		public Vote getVote() {
			return this.vote;
		}

		@Override
		public String toString() {
			return "FunModel.State(gameItem=" + getGameItem() + ", feed=" + getFeed() + ", vote=" + getVote() + ", allCategories=" + getAllCategories() + ", selectedCategories=" + getSelectedCategories() + ", feedItemsStorage=" + getFeedItems() + ")";
		}
	}

	private Observable gameItems() {
		// Shared by getCategories and getDetails, so both streams pass through gameItemState's
		// transformer.
		return gameItemRelay.compose(gameItemState.asTransformer());
	}

	@Override
	public Observable getItems() {
		// A vote equal to the one before it is not emitted again, so repeated identical fetch
		// results do not reach the UI.
		return voteRelay.distinctUntilChanged()
				.compose(voteState.asTransformer());
	}

	@Override
	public Observable getCategories() {
		// Emits the game item's hasSubscriptions flag, and only when that flag changes.
		return gameItems()
				.map((gameItem) -> ((GameItem) gameItem).hasSubscriptions)
				.distinctUntilChanged();
	}

	@Override
	public Observable getDetails() {
		return gameItems()
				.map((gameItem) -> ((GameItem) gameItem).event)
				.distinctUntilChanged((prev, next) -> ((Event) prev).areContentSame((Event) next));
	}

	@Override
	public void clear() {
		refreshTrigger.call(SENTINEL);
	}

	@Override
	public void refresh() {
		// Clears the earlier next-page error before the reload so a stale error is not shown while
		// it runs.
		updateState(s -> ((FunState.FunStateBuilder) s).setNextItemsError(null));
		reloadFeed();
	}

	@Override
	public void setCategories(Set names) {
		// Only names that match a known category are kept. Set.equals compares contents, so the
		// ArraySet and the LinkedHashSet compare equal when they hold the same categories, and no
		// reset happens in that case.
		final Set selected = FunModelHelper.filterByNames(this.allCategories, names);
		if (!java.util.Objects.equals(this.selectedCategories, selected)) {
			applyCategories(selected, this.allCategories);
		}
		// In either case polling is restarted on the one-minute timer if no poll is pending.
		if (!this.pollDisposable.isSubscribed()) {
			this.schedulePolling(false);
		}
	}

	@Override
	public Object getState() {
		// The category sets are copied so later changes to the live sets do not alter the
		// snapshot; the relay values and the feed source are stored as they are.
		LinkedHashSet allCategories = new LinkedHashSet(this.allCategories);
		ArraySet selectedCategories = new ArraySet(this.selectedCategories);
		return new FunModelImpl.SavedState((GameItem) gameItemRelay.getValue(), (FunState) feedRelay.getValue(), (Vote) voteRelay.getValue(), allCategories, selectedCategories, this.feed);
	}

	@Override
	public void restoreState(Object stateObj) {
		if (stateObj instanceof FunModelImpl.SavedState) {
			final FunModelImpl.SavedState state = (FunModelImpl.SavedState) stateObj;
			// A null field leaves the relay's current value in place, because a relay cannot be
			// emptied.
			if (state.gameItem != null) {
				gameItemRelay.call(state.gameItem);
			}
			if (state.feed != null) {
				feedRelay.call(state.feed);
			}
			if (state.vote != null) {
				voteRelay.call(state.vote);
			}
			// The category sets are cleared even when the saved ones are null, so the restored
			// model then has no categories.
			this.allCategories.clear();
			if (state.allCategories != null) {
				this.allCategories.addAll(state.allCategories);
			}

			this.selectedCategories.clear();
			if (state.selectedCategories != null) {
				this.selectedCategories.addAll(state.selectedCategories);
			}

			this.feed = state.feedItems;
		}
		else {
			// A null state is ignored; any other foreign object throws.
			if (stateObj != null) {
				throw new IllegalArgumentException("Not valid model state");
			}
		}
	}

	@Override
	public void start() {
		// Marks a forced update as running, then polls at once; if there is no feed or no selected
		// category yet, schedulePolling starts nothing.
		updateState((s) -> ((FunState.FunStateBuilder) s).setUpdateError(null).setForceUpdateInProgress(true));
		schedulePolling(true);
	}

	@Override
	public void stop() {
		navigator.refresh();
	}

	@Override
	public Completable getItemsFor(Team2 team) {
		// the chosen team is sent as the character 'a' or 'b'
		final int teamId = team == Team2.TEAM_A ? 97 : 98;
		// Fails with UnauthorizedError when no customer is cached. Otherwise it takes the first
		// current event from getDetails, sends the vote, and pushes the returned vote into
		// voteRelay before completing.
		return checkCustomerAccess()
				.subscribeOn(Schedulers.io())
				.andThen(getDetails().first().toSingle())
				.flatMap((event) -> repository.voteEventWinner(((Event) event).getId(), (char) teamId))
				.doOnSuccess(voteRelay)
				.toCompletable();
	}

	@Override
	public Observable getProgress() {
		// serialize orders emissions that updateState may make from different threads, and
		// onBackpressureLatest keeps only the newest FunState when the consumer falls behind.
		return this.feedRelay
				.serialize()
				.onBackpressureLatest()
				.compose(categoriesState.asTransformer());
	}

	@Subscribe
	public void onAuthEvent(AuthEvent event) {
		// Only login and logout lead to a vote refetch through clear(), since the vote depends on
		// the user.
		if ((event.getType() != AuthEvent.AuthEventType.LOGIN) && (event.getType() != AuthEvent.AuthEventType.LOGOUT)) {
			return;
		}
		clear();
	}

	private boolean canVoteFor(Event event) {
		final Vote vote = (Vote) voteRelay.getValue();
		// Fetching goes on while there is no vote yet, the server still allows voting, or the game
		// has not finished. It stops only when a vote exists that can no longer change and the
		// game is FINISHED.
		return vote == null || vote.isCanVote() || event.getGameStateKey() != Event.State.FINISHED;
	}

	private void loadFeed() {
		final ru.vellanix.apps.khl.screens.feed.FeedSource feed = this.feed;
		if (feed == null) {
			return;
		}
		// A load already in flight is left to finish rather than restarted.
		if (!loadDisposable.isSubscribed()) {
			// The cached snapshot is tried first, and older items are fetched only if the snapshot
			// is empty. The work runs on io and results arrive on the main thread.
			final Subscription subscription = feed.snapshotItems()
					.switchIfEmpty(feed.observeOlder())
					.toList()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(items -> onFeedLoaded((List) items), error -> onLoadError((Throwable) error));
			loadDisposable.replace(subscription);
		}
	}

	private void loadGameItem() {
		// Every game item from the navigator is piped into gameItemRelay until gameDisposable is
		// replaced or disposed.
		final Subscription subscription = navigator.getItems()
				.subscribe(gameItemRelay);

		gameDisposable.replace(subscription);
	}

	private void subscribeVotes() {
		final int MINUTE = 1000 * 60;
		// 60_000 equals MINUTE. The first tick waits one minute when hasValue() is true and fires at
		// once otherwise. Later ticks come every minute.
		Observable interval = Observable.interval(voteRelay.hasValue() ? 60_000 : 0, MINUTE, TimeUnit.MILLISECONDS);
		Observable event = getDetails().serialize()
				.distinctUntilChanged((prev, next) -> ((Event) prev).getId() == ((Event) next).getId() && ((Event) prev).getGameStateKey() == ((Event) next).getGameStateKey());
		// combineLatest emits on every tick, every refreshTrigger push and every event change once
		// all three have a value; only the event is passed on.
		final Subscription subscription = Observable.combineLatest(interval, refreshTrigger, event, (tick, ref, ev) -> ev)
				.filter((event1) -> canVoteFor((Event) event1))
				.observeOn(Schedulers.io())
				.flatMap((event1) -> repository.getEventWinnerVote(((Event) event1).getId()).onErrorResumeNext(Observable.empty()))
				.subscribe(voteRelay);

		voteDisposable.replace(subscription);
	}

	private void onFeedLoaded(List items) {
		// Disposed first so the isSubscribed check in loadFeed and reloadFeed lets the next load
		// start.
		loadDisposable.dispose();
		updateState((s) -> ((FunState.FunStateBuilder) s).setFeedItems(items)
				.setHasNextFeedItems(feed.hasChanged())
				.setNextItemsError(null));
	}

	private void onLoadError(Throwable e) {
		loadDisposable.dispose();
		updateState((s) -> ((FunState.FunStateBuilder) s).setHasNextFeedItems(feed.hasChanged())
				.setNextItemsError(e));
	}

	private void onPollResult(List items) {
		// Replaces the items and clears the update error and force flag, then arms a new 60-second
		// timer, so polling continues as a chain of one-shot timers.
		pollDisposable.dispose();
		updateState((s) -> ((FunState.FunStateBuilder) s).setFeedItems(items)
				.setHasNextFeedItems(feed.hasChanged())
				.setUpdateError(null)
				.setForceUpdateInProgress(false));
		schedulePolling(false);
	}

	private void onVoteError(Throwable e) {
		// Reached only when an immediate poll fails; it records the error and clears the force
		// flag, and it schedules no new poll.
		pollDisposable.dispose();
		updateState((s) -> ((FunState.FunStateBuilder) s).setHasNextFeedItems(feed.hasChanged())
				.setUpdateError(e)
				.setForceUpdateInProgress(false));
	}

	/**
	 * Same as loadFeed except that it skips the cached snapshot and always fetches older items.
	 */
	private void reloadFeed() {
		final ru.vellanix.apps.khl.screens.feed.FeedSource feed = this.feed;
		if (feed == null) {
			return;
		}
		if (!loadDisposable.isSubscribed()) {
			final Subscription subscription = feed.observeOlder()
					.toList()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(items -> onFeedLoaded((List) items), error -> onLoadError((Throwable) error));
			loadDisposable.replace(subscription);
		}
	}

	private void schedulePolling(boolean updateImmediately) {
		final ru.vellanix.apps.khl.screens.feed.FeedSource feed = this.feed;
		if ((feed == null) || selectedCategories.isEmpty()) {
			return;
		}
		final Observable tick;
		// true polls now, false waits 60 seconds first; in both cases the feed is fetched on io
		// and the result handled on the main thread.
		if (updateImmediately) {
			tick = Observable.just(0L);
		}
		else {
			tick = Observable.timer(60_000, TimeUnit.MILLISECONDS);
		}
		final Subscription subscription = tick.observeOn(Schedulers.io())
				.flatMap((a) -> feed.observeItems())
				.toList()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((items) -> onPollResult((List) items), (e) -> {
					// An error from a delayed poll is dropped without changing state.
					if (updateImmediately) {
						onVoteError((Throwable) e);
					}
				});
		pollDisposable.replace(subscription);
	}

	private void observeCategories() {
		// Each event change rebuilds the team categories; distinctUntilChanged uses
		// TeamFeedCategory equality, so an event with the same teams does not reset the selection.
		final Subscription subscription = getDetails()
				.map((event) -> FunModelHelper.teamCategoriesOf((Event) event))
				.distinctUntilChanged()
				.subscribe((categories) -> updateCategories((Set) categories));
		categoriesDisposable.replace(subscription);
	}

	private void resetVoting() {
		categoriesDisposable.dispose();
		loadDisposable.dispose();
		pollDisposable.dispose();
		updateState((s) -> ((FunState.FunStateBuilder) s).setForceUpdateInProgress(false));
	}

	private void updateCategories(Set categories) {
		// A changed team set becomes both the full set and the selected set, so every team is
		// selected by default.
		if (!java.util.Objects.equals(this.allCategories, categories)) {
			applyCategories(categories, categories);
		}
		if (!this.pollDisposable.isSubscribed()) {
			this.schedulePolling(false);
		}
	}

	private void applyCategories(Set selected, Set all) {
		// This is a reference check: when the caller passes the live set itself, clearing it first
		// would empty the source before addAll, so the copy is skipped.
		if (this.selectedCategories != selected) {
			this.selectedCategories.clear();
			this.selectedCategories.addAll(selected);
		}
		// The feed source is rebuilt from the selected ids on every call, even when the selection
		// is unchanged.
		this.feed = feedFactory.getFeed(FunModelHelper.idsOf(this.selectedCategories));

		if (this.allCategories != all) {
			this.allCategories.clear();
			this.allCategories.addAll(all);
		}
		final Set selectedNames = FunModelHelper.namesOf(selected);
		final Set allNames = FunModelHelper.namesOf(all);

		updateState(
				(s) -> FunModelHelper.emptyState().setSelectedCategories(selectedNames).setAllCategories(allNames).setFeedItems(Collections.EMPTY_LIST).setForceUpdateInProgress(false));

		// The old poll and load targeted the previous feed, so they are disposed. loadFeed then
		// loads the new feed, and the empty pollDisposable lets the callers schedule polling next.
		pollDisposable.dispose();
		loadDisposable.dispose();
		loadFeed();
	}

	private void updateState(Function transformer) {
		final FunState current = (FunState) feedRelay.getValue();
		// When the relay has no value yet, the build starts from emptyState; the transformer edits
		// the builder and the built state is pushed to all observers of getProgress.
		final FunState newState = ((FunState.FunStateBuilder) transformer.apply(current == null ? FunModelHelper.emptyState() : current.toBuilder())).build();
		feedRelay.call(newState);
	}

	private Completable checkCustomerAccess() {
		// Deferred so the cached customer is read at subscription time, not when the Completable
		// is built.
		return Completable.defer(() -> {
			final CommonData commonData = CommonDataStorage.getCachedCommonData();
			if (commonData != null && commonData.getCustomer() != null) {
				return Completable.complete();
			}
			else {
				return Completable.error(new UnauthorizedError());
			}
		});
	}

	void setNavigator(FunCallback navigator) {
		this.navigator = navigator;
	}

	/**
	 * Used only as a marker; its identity carries no data.
	 */
	private static final Object SENTINEL = new Object();
}
