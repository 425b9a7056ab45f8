/*
 * Wires up the player screen. build creates a local Exoplayer, an error message factory, cast
 * helpers and an analytics helper, and hands them all to a PlayerPresenter. It then registers that
 * presenter on the view and returns both in one holder. Cast support is optional: when no
 * CastContext can be obtained, the presenter gets an empty connection helper and no cast player.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.cast.framework.CastContext;

import java.util.Objects;

import ru.vellanix.apps.khl.analytics.PlayerAnalyticsHelper;
import ru.vellanix.apps.khl.cast.CastConnection;
import ru.vellanix.apps.khl.cast.CastConnectionHelper;
import ru.vellanix.apps.khl.cast.CastHelper;
import ru.vellanix.apps.khl.cast.EmptyCastConnection;
import ru.vellanix.apps.khl.player.cast.Castplayer;
import ru.vellanix.apps.khl.player.exoplayer.Exoplayer;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;

final class PlayerComponent {

    private final PlayerContract.View view;
    private final PlayerContract.Presenter presenter;

    private PlayerComponent(PlayerContract.View view, PlayerContract.Presenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    public PlayerContract.View getView() {
        return this.view;
    }

    public PlayerContract.Presenter getPresenter() {
        return this.presenter;
    }

    static PlayerComponent build(@NonNull Context context, @NonNull PlayerContract.View view, @NonNull VideoPlayerParameters parameters) {
        Objects.requireNonNull(context, "context is marked non-null but is null");
        Objects.requireNonNull(view, "view is marked non-null but is null");
        Objects.requireNonNull(parameters, "parameters is marked non-null but is null");

        final long startPosition = parameters.getSafeLiveShiftMs();

        // A start position is passed to the local player only when it is positive; zero or less
        // uses the constructor without one.
        final Exoplayer localPlayer = startPosition > 0 ? new Exoplayer(context, startPosition) : new Exoplayer(context);

        final PlayerContract.ErrorMessageFactory errorMessageFactory = new PlayerErrorMessageFactory(context, new DefaultMessageMaker(context));

        final CastContext castContext = CastHelper.getCastContextSafely(context);
        // With no CastContext, EmptyCastConnection is used as the connection helper, so the
        // presenter always has a non-null helper to query.
        final CastConnectionHelper castConnectionHelper = castContext == null
                ? new EmptyCastConnection()
                : new CastConnection(castContext);
        final CastplayerCutomDataInjector castplayerCutomDataInjector = new CastplayerCutomDataInjector(parameters);
        // The cast player stays null when there is no CastContext, and the presenter then skips
        // its cast subscriptions.
        final Castplayer castPlayer = castContext == null ? null : new Castplayer(castContext, castplayerCutomDataInjector);

        final PlayerAnalyticsHelper analyticsHelper = new PlayerAnalyticsHelper();

        final PlayerPresenter presenter = new PlayerPresenter(
                view,
                errorMessageFactory,
                localPlayer,
                castPlayer,
                castConnectionHelper,
                analyticsHelper,
                parameters
        );

        // The view gets its presenter before the component is returned, so the caller receives an
        // already linked pair.
        view.setPresenter(presenter);

        return new PlayerComponent(view, presenter);
    }
}
