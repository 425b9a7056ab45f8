/*
 * Drives the player screen from one notification stream. start begins the data source, shows
 * loading and subscribes on the main thread. Each notification then updates team info, switches
 * between loading and content, and maps any error to a message. openPhoto and toggleItemsFilter
 * make one-shot subscriptions that take the first notification carrying what they need; these are
 * kept in disposables so stop can end them along with the main subscription. The filterEnabled
 * flag is shared by these paths and decides how items are shown.
 */
package ru.vellanix.apps.khl.screens.gamer;

import rx.android.schedulers.AndroidSchedulers;
import java.util.List;

import rx.ObservableUtils;
import rx.SerialSubscription;

import rx.Subscription;
import rx.Observable;


import ru.vellanix.apps.khl.router.KhlRouter;

import errors.ErrorMapper;

import ru.vellanix.apps.khl.model.Photogallery;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.photo.PhotoGallery;
import ru.vellanix.apps.khl.screens.videoplayer.VideoPlayerParameters;

import items.ListItem;
import items.TeamsHeaderItem;

final class GamerPresenter implements GamerPresenterContract {

    /**
     * Holds the latest one-shot subscription from openPhoto or toggleItemsFilter so stop can
     * dispose it.
     */
    private final SerialSubscription disposables = new SerialSubscription();
    private final GamerViewContract view;
    private final GamerDataSource dataSource;
    private final KhlRouter router;
    private final ErrorMapper errorMapper;
    private Subscription subscription;
    private boolean filterEnabled;

    public GamerPresenter(GamerViewContract view, GamerDataSource dataSource, KhlRouter router, ErrorMapper errorMapper) {

        this.view = view;
        this.dataSource = dataSource;
        this.router = router;
        this.errorMapper = errorMapper;
    }

    private void onDataLoaded(PlayerDataNotification data) {

        final Team team = data.getPlayerTeam();

        // Team info is applied whenever present, even while the player is still loading.
        if (team != null) {

            this.showTeam(team);
        }

        final Player player = data.getPlayer();
        final List items = data.getAdditionalInfo();

        // Content is shown only when both the player and the items have arrived; if either is
        // missing the spinner stays.
        if (player == null || items == null) {

            this.view.showLoading();

        } else {

            this.showPlayer(player);
            this.showItems(data.getAdditionalInfo());
            this.view.showContent();
        }

        // Errors are reported independently of the data, so a notification with player, items and
        // error shows the content and then the error message.
        final Throwable error = data.getError();

        if (error != null) {

            this.showError(error);
        }
    }

    private void openPhotoGallery(Player player) {

        // The gallery always holds exactly one photo, keyed by the player id.
        final Photogallery.Photo[] photos = {new Photogallery.Photo(player.getId(), player.getImage(), player.getName())};

        this.router.openPhoto(PhotoGallery.ofPhotos(photos)
            .build());
    }

    private void showItems(List items) {

        // Filtering runs over an in-memory list, so the blocking toList returns at once; e.g. [A
        // type 3, B type 4, C type 2] becomes [A collapsed, C].
        if (this.filterEnabled) {

            // Drops items of type 4 and marks the teams header (type 3) with the filter state
            items = (List) Observable.from(items)
                .filter((item) -> {

                    return ((ListItem) item).getViewType() != 4;

                }).map((item) -> {

                    if (((ListItem) item).getViewType() == 3) {

                        return ((TeamsHeaderItem) item).toBuilder()
                            .isCollapsed(this.filterEnabled)
                            .build();
                    }

                    return item;

                }).toList()
                .toBlocking()
                .first();
        }

        this.view.showItems(items);
    }

    private void showPlayer(Player player) {

        this.view.setName(player.getName());
        this.view.loadPhoto(player.getImage());

        this.view.setNumber(player.getShirtNumber());
        this.view.setRole(player.getRoleKey());
        this.view.setCountry(player.getFlagImageUrl(), player.getCountry());

        final Player.SeasonsCount seasonsCount = player.getSeasonsCount();
        // A missing seasons count yields two nulls, which the view shows as empty text.
        final Integer team = (seasonsCount == null) ? null : Integer.valueOf(seasonsCount.getTeam());
        final Integer khl = (seasonsCount == null) ? null : Integer.valueOf(seasonsCount.getKhl());

        this.view.setSeasonsCount(team, khl);
    }

    private void showError(Throwable error) {

        final String message = this.errorMapper.map(error);

        this.view.showError(message);
    }

    private void showTeam(Team team) {

        if (team != null) {

            this.view.setTeamInfo(team.getName(), team.getConference(), team.getDivision(), team.getImage());

        } else {

            this.view.setTeamInfo(null, null, null, null);
        }
    }

    private void subscribe() {

        // Notifications are delivered on the main thread because every handler here touches views.
        this.subscription = this.dataSource.observePlayerData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((data) -> {

                this.onDataLoaded((PlayerDataNotification)data);
            });
    }

    /**
     * Safe to call repeatedly; the field is cleared so a later stop does nothing.
     */
    private void unsubscribe() {

        if (this.subscription != null) {

            this.subscription.unsubscribe();
        }

        this.subscription = null;
    }

    @Override
    public void openVideo(int position) {

        // The position is passed to the data source as is; a null quote means nothing is opened.
        final Quote quote = this.dataSource.getQuote(position);

        if (quote != null) {

            this.router.openVideoPlayer(VideoPlayerParameters.fromQuote(quote));
        }
    }

    @Override
    public void toggleItemsFilter() {

        // The flag flips before any data is read, so if items are not loaded yet, onDataLoaded
        // picks up the new state when they arrive.
        this.filterEnabled = !this.filterEnabled;

        // Re-renders from the first notification that carries items; errors on this path are
        // ignored rather than shown.
        final Subscription disposable = this.dataSource.observePlayerData()
            .filter((result) -> {

                return ((PlayerDataNotification)result).getAdditionalInfo() != null;

            }).map((result) -> {

                return ((PlayerDataNotification)result).getAdditionalInfo();

            }).take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((items) -> {

                this.showItems((List)items);

            }, (error) -> {

                ObservableUtils.ignoreError((Throwable)error);
            });

        this.disposables.replace(disposable);
    }

    @Override
    public void retry() {

        // New data arrives through the existing subscription, so nothing is re-subscribed here.
        this.dataSource.refresh();
    }

    @Override
    public void start() {

        this.dataSource.start();
        // Loading is shown before subscribing, so any notification, posted to the main thread,
        // lands after it.
        this.view.showLoading();
        this.subscribe();
    }

    @Override
    public void stop() {

        // One-shot subscriptions are disposed first so no pending photo or filter action fires
        // after stop.
        this.disposables.dispose();
        this.dataSource.stop();
        this.unsubscribe();
    }

    @Override
    public void openPhoto() {

        // Waits for the first notification that has a player, so a tap during loading opens the
        // gallery once the player arrives.
        final Subscription disposable = this.dataSource.observePlayerData()
            .filter((result) -> {

                return ((PlayerDataNotification)result).getPlayer() != null;

            }).map((result) -> {

                return ((PlayerDataNotification)result).getPlayer();

            }).take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((player) -> {

                this.openPhotoGallery((Player)player);

            }, (error) -> {

                ObservableUtils.ignoreError((Throwable)error);
            });

        this.disposables.replace(disposable);
    }
}
