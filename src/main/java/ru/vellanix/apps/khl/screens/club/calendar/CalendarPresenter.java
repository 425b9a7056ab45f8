/*
 * Connects the model and the calendar view. start subscribes to the model's notification stream,
 * and each notification becomes a ViewState off the main thread, with rows built by
 * CalendarItemFactory for data. render then calls the matching view method on the main thread.
 * View events go the other way: clicks on event rows open a game, the retry button and the two
 * progress rows forward to the model's retry and paging methods, and openTeam forwards the team.
 * stop drops the subscription until the next start.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import app.game.EventArgs;

import ru.vellanix.apps.khl.router.KhlRouter;

import rx.subscriptions.CompositeSubscription;

import rx.ObservableUtils;

import errors.ErrorMapper;

import rx.Subscription;

import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

final class CalendarPresenter implements CalendarPresenter2 {
    /**
     * Holds the model subscription; cleared on stop and filled again on start.
     */
    private final CompositeSubscription disposables = new CompositeSubscription();
    private final CalendarView view;
    private final CalendarViewModel model;
    private final KhlRouter navigator;
    private final CalendarItemFactory itemsBuilder;
    private final ErrorMapper errorMessageProvider;

    public CalendarPresenter(@NonNull CalendarView view, @NonNull CalendarViewModel model,
                             @NonNull CalendarItemFactory itemsBuilder,
                             @NonNull ErrorMapper errorMessageProvider,
                             @NonNull KhlRouter navigator) {
        this.view = view;
        this.model = model;
        this.itemsBuilder = itemsBuilder;
        this.errorMessageProvider = errorMessageProvider;
        this.navigator = navigator;
    }

    // Transform

    private ViewState toViewState(@NonNull DataNotification<CalendarEvents> notification) {
        final Throwable error = notification.getError();
        final int notificationType = notification.getType();

        final ViewState viewState;

        // Notification types 0 data, 1 error and 2 empty map to ViewState types 0, 2 and 1, so the
        // numbers differ between the two.
        switch (notificationType) {
            case 2: { // empty
                viewState = new ViewState(ViewState.TYPE_EMPTY, Collections.emptyList(), null);
                break;
            }
            case 0: { // data
                final CalendarEvents events = notification.getData();
                // hasPrev and hasNext become the top and bottom progress rows that drive paging.
                final List<ListItem> items = itemsBuilder.buildItems(
                        events.getEvents(),
                        events.hasPrev(), events.hasNext());
                viewState = new ViewState(ViewState.TYPE_DATA, items, null);
                break;
            }
            case 1: { // error
                final String message = errorMessageProvider.map(error);
                // The error state carries no rows; the view keeps its current list and only shows
                // the message.
                viewState = new ViewState(ViewState.TYPE_ERROR, Collections.emptyList(), message);
                break;
            }
            default:
                throw new UnexpectedEnumValueError();
        }

        return viewState;
    }

    // Render

    private void render(@NonNull ViewState viewState) {
        switch (viewState.type) {
            case ViewState.TYPE_DATA: {
                view.showEvents(viewState.items);
                break;
            }
            case ViewState.TYPE_EMPTY: {
                view.showEmpty();
                break;
            }
            case ViewState.TYPE_ERROR: {
                view.showMessage(viewState.errorMessage);
                break;
            }
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    private void subscribe() {
        final Subscription disposable = model.events()
                .observeOn(Schedulers.computation())
                .map(notification -> {
                    return toViewState((DataNotification) notification);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState -> {
                    render((ViewState) viewState);
                }, error -> {
                    ObservableUtils.ignoreError((Throwable) error);
                });

        disposables.add(disposable);
    }

    @Override
    public void onItemClick(ListItem item) {
        // Header and progress rows are ignored.
        if (item.getItemType() == ItemType.EVENT) {
            final Event event = ((EventItem) item).getEvent();
            navigator.openGame(new EventArgs(event, false));
        }
    }

    @Override
    public void onRefresh() {
        model.showLoading();
    }

    @Override
    public void showProgress() {
        // Called when the bottom progress row appears; loads the next, later page.
        model.showError();
    }

    @Override
    public void hideProgress() {
        // Called when the top progress row appears; loads the earlier page.
        model.showContent();
    }

    @Override
    public void openTeam(Team team) {
        model.openTeam(team);
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void stop() {
        // clear, unlike unsubscribe, leaves the container usable, so start can subscribe again
        // after stop.
        disposables.clear();
    }

    // STATE

    private static class ViewState {
        private static final int TYPE_DATA = 0;
        private static final int TYPE_EMPTY = 1;
        private static final int TYPE_ERROR = 2;

        private final int type;
        private final List<ListItem> items;
        private final String errorMessage;

        public ViewState(int type, List<ListItem> items, String errorMessage) {
            this.type = type;
            this.items = items;
            this.errorMessage = errorMessage;
        }
    }
}
