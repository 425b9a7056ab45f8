/*
 * Connects the model to the view. While started, it turns each model notification into a bound
 * event header and a freshly mapped row list. Player clicks open the player screen with the
 * current event id, and subscription clicks ask the model to refresh.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import ru.vellanix.apps.khl.router.KhlRouter;
import rx.subscriptions.CompositeSubscription;

import ru.vellanix.apps.khl.screens.gamer.PlayerParameters;

final class LineUpPresenter implements LineUpPresenterContract {

    private final LineUpItemMapperApi itemMapper;
    private final LineUpView view;
    private final LineUpModel model;
    /**
     * Holds the model subscription between start and stop.
     */
    private final CompositeSubscription disposables;
    private final KhlRouter router;

    LineUpPresenter(LineUpView lineUpView, LineUpModel lineUpModel, KhlRouter router, LineUpItemMapperApi itemMapper) {
        disposables = new CompositeSubscription();
        view = lineUpView;
        model = lineUpModel;
        this.router = router;
        this.itemMapper = itemMapper;
    }

    @Override
    public void onPlayerClick(int playerId) {
        // The event id is -1 while the model has no event yet.
        router.openPlayer(new PlayerParameters(playerId, null, model.getEventId()));
    }

    @Override
    public void onPlayerLongClick(int playerId) {

    }

    @Override
    public void onSubscriptionClick() {
        model.refresh();
    }

    @Override
    public void start() {
        // start and stop must alternate; each start adds one more subscription, so two starts in a
        // row would render every notification twice.
        disposables.add(model.observe().subscribe(notification -> showNotification((DataNotification2) notification)));
    }

    @Override
    public void stop() {
        // clear unsubscribes what was added but keeps the composite usable, so a later start can
        // subscribe again.
        disposables.clear();
    }

    private void showNotification(DataNotification2 notification) {
        view.bindEvent(notification.getEvent(), notification.isHasSubscriptions());
        // The whole row list is rebuilt from the event on every notification.
        view.showLineUp(itemMapper.map(notification.getEvent()));
    }
}
