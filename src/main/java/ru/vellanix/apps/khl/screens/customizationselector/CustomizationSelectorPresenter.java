/*
 * Mediates between the selector screen and its repository. start combines the teams result, the
 * selected team id and the favorite team ids into one ViewState and renders it, so the screen
 * shows items, a loading state or an error message. stop disposes that subscription and any
 * pending selection write. Tapping a variant stores its id, then confirms, closes the screen and
 * records the application with the autoshow helper.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import app.player.PlayerController;
import app.player.StreamSource;
import errors.ErrorMapper;
import rx.Subscription;
import rx.Observable;
import rx.ObservableUtils;
import rx.SerialSubscription;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import java.util.Collections;
import java.util.List;

public class CustomizationSelectorPresenter implements CustomizationSelectorPresenterApi {

    private final SerialSubscription teamsSubscriptions = new SerialSubscription();
    private final SerialSubscription selectionSubscriptions = new SerialSubscription();

    private final PlayerController view;
    private final StreamSource repository;
    private final CustomizationSelectorItemsProvider itemsBuilder;
    private final ErrorMapper errorMessageMapper;
    private final CustomizationSelectorAutoshowHelper autoshowHelper;

    /**
     * Snapshot of what the screen should show; only the fields that match type are meaningful.
     */
    private static class ViewState {
        // 0 - items, 1 - loading, 2 - error
        private final int type;
        private final List teams;
        private final String message;

        public ViewState(int type, List teams, String message) {
            this.type = type;
            this.teams = teams;
            this.message = message;
        }
    }

    public CustomizationSelectorPresenter(PlayerController view, StreamSource repository, CustomizationSelectorItemsProvider itemsBuilder, ErrorMapper errorMessageMapper, CustomizationSelectorAutoshowHelper autoshowHelper) {
        this.view = view;
        this.repository = repository;
        this.itemsBuilder = itemsBuilder;
        this.errorMessageMapper = errorMessageMapper;
        this.autoshowHelper = autoshowHelper;
    }

    private ViewState buildState(CustomizationSelectorTeamsResult teams, int selectionId, List favoriteTeamsIds) {
        // An error wins over teams; when neither is set, the state is loading.
        if (teams.getError() != null) {
            final String errorMessage = errorMessageMapper.map(teams.getError());
            return new ViewState(2, Collections.emptyList(), errorMessage);
        }
        if (teams.getTeams() != null) {
            // Favorite ids are passed through as they are; the builder places those teams first.
            final List items = itemsBuilder.buildItems(teams.getTeams(), favoriteTeamsIds, selectionId);
            return new ViewState(0, items, null);
        }
        return new ViewState(1, Collections.emptyList(), null);
    }

    private void render(ViewState state) {
        switch (state.type) {
            case 0: {
                view.setTracks(state.teams);
                break;
            }
            case 1: {
                view.reset();
                break;
            }
            case 2: {
                view.showMessage(state.message);
                break;
            }
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    private void applyVariant(final int team, final String label) {
        // On completion the view gets the confirmation and close calls before the autoshow helper
        // records the application; a failed write is swallowed and the screen stays open.
        final Subscription subscription = repository.getTrackStream(team).subscribe(() -> {
            view.loadUrl(label);
            view.close();
            autoshowHelper.recordSelectorApplied();
        }, error -> ObservableUtils.ignoreError(error));
        // Replacing cancels a selection write still pending from an earlier tap.
        selectionSubscriptions.replace(subscription);
    }

    private void loadTeams() {
        final Observable<CustomizationSelectorTeamsResult> networkObs = repository.getStateStream();
        final Observable<Integer> errorObs = repository.getErrorStream();
        final Observable<List<Integer>> progressObs = repository.getProgressStream();

        // combineLatest waits until all three streams have emitted once, then rebuilds the state
        // whenever any of them emits; for example, a new selected id re-renders with the last
        // teams result.
        final Observable<ViewState> stateStream = Observable.combineLatest(networkObs, errorObs, progressObs,
                (teams, selectionId, favoriteTeams) -> buildState(teams, selectionId, favoriteTeams));

        final Subscription subscription = stateStream.subscribe(this::render, error -> ObservableUtils.ignoreError(error));

        // Replacing disposes any earlier state subscription, so repeated start calls keep only
        // one.
        teamsSubscriptions.replace(subscription);
    }

    @Override
    public void onRetry() {
        // The repository's stop starts a new team fetch, and its result arrives through the state
        // stream that is already subscribed.
        repository.stop();
    }

    @Override
    public void onItemClick(CustomizationSelectorItem item) {
        // Only variant rows act on taps; the description row is ignored. The long id is cast back
        // to int, which keeps Integer.MIN_VALUE intact for the default variant.
        switch (item.getType()) {
            case SELECTION_VARIANT: {
                final CustomizationSelectorVariantItem variantItem = (CustomizationSelectorVariantItem) item;
                applyVariant((int) variantItem.getId(), variantItem.getTitle());
                break;
            }
        }
    }

    @Override
    public void start() {
        loadTeams();
    }

    @Override
    public void stop() {
        teamsSubscriptions.dispose();
        selectionSubscriptions.dispose();
    }
}
