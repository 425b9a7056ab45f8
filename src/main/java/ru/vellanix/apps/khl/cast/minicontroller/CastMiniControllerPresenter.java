/*
 * Connects a MiniControllerModel to a MiniControllerView. On start it starts the model and
 * subscribes to the item, progress and playback-state streams, rendering each value on the view;
 * on stop it drops those subscriptions and stops the model. Play/pause clicks go to the model, and
 * card clicks go to the navigator.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import rx.ObservableUtils;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

final class CastMiniControllerPresenter implements MiniControllerPresenter {

    private final MiniControllerView view;
    private final MiniControllerModel model;
    private final PlayerNavigator navigator;

    /**
     * Holds the three stream subscriptions; clear() in stop unsubscribes them but leaves the
     * container usable for the next start.
     */
    private final CompositeSubscription disposables = new CompositeSubscription();

    public CastMiniControllerPresenter(MiniControllerView view, MiniControllerModel model, PlayerNavigator navigator) {
        this.view = view;
        this.model = model;
        this.navigator = navigator;
    }

    /**
     * Checks identity with EMPTY: the empty item clears the title and image and hides the card,
     * and any other item fills and shows it.
     */
    private void renderItem(final MiniControllerItem item) {
        if (item == MiniControllerItem.EMPTY) {
            view.setTitle(null);
            view.setImageUrl(null);
            view.hideControls();
        } else {
            view.setTitle(item.getTitle());
            view.setImageUrl(item.getImageUrl());
            view.showControls();
        }
    }

    /**
     * NONE leaves the button and progress wheel as they were; card visibility is handled by
     * renderItem.
     */
    private void renderState(final PlaybackState state) {
        switch (state) {
            case PLAYING:
                view.setPlaying(true);
                break;
            case PAUSED:
                view.setPlaying(false);
                break;
            case BUFFERING:
                view.showBuffering();
                break;
            case NONE:
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    private void renderProgress(final Float p) {
        view.setProgress(p);
    }

    private void subscribeItem() {
        Subscription subscription = model.getItem()
                .subscribe(this::renderItem, ObservableUtils::ignoreError);
        disposables.add(subscription);
    }

    private void subscribeState() {
        Subscription subscription = model.getPlaybackState()
                .subscribe(this::renderState, ObservableUtils::ignoreError);
        disposables.add(subscription);
    }

    private void subscribeProgress() {
        Subscription subscription = model.getProgress()
                .subscribe(this::renderProgress, ObservableUtils::ignoreError);
        disposables.add(subscription);
    }

    @Override
    public void onPlayPauseClicked() {
        model.togglePlayback();
    }

    @Override
    public void onContainerClicked() {
        navigator.openPlayer();
    }

    @Override
    public void start() {
        // The model starts before the subscriptions; since the behavior relays replay their latest
        // values, nothing published during model.start is missed.
        model.start();
        subscribeItem();
        subscribeProgress();
        subscribeState();
    }

    @Override
    public void stop() {
        // Subscriptions are cleared before model.stop, so the empty state the model publishes
        // while detaching is not rendered and the view keeps its last state.
        disposables.clear();
        model.stop();
    }
}
