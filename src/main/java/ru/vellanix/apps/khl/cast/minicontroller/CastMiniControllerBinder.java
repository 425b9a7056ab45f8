/*
 * Wires a mini controller view to its presenter, model and navigator for one activity. attach uses
 * a Cast-backed model when the shared CastContext can be obtained and a do-nothing model
 * otherwise, then hands the presenter to the view through setPresenter; from there the view drives
 * the presenter.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.framework.CastContext;

final class CastMiniControllerBinder {

    private final MiniControllerView view;
    private final MiniControllerPresenter presenter;
    private final MiniControllerModel model;

    private CastMiniControllerBinder(MiniControllerView view,
                                     MiniControllerPresenter presenter,
                                     MiniControllerModel model) {
        this.view = view;
        this.presenter = presenter;
        this.model = model;
    }

    /**
     * Must run before the view uses its presenter, since setPresenter is called only here.
     */
    public static CastMiniControllerBinder attach(final FragmentActivity activity,
                                                  final @NonNull MiniControllerView view) {
        CastContext castContext = getCastContext(activity.getApplicationContext());
        MiniControllerModel model = (castContext == null)
                ? new NoCastMiniControllerModel()
                : new CastMiniControllerModel(castContext);
        PlayerNavigator navigator = new PlayerActivityNavigator(activity);
        MiniControllerPresenter presenter =
                new CastMiniControllerPresenter(view, model, navigator);

        view.setPresenter(presenter);

        return new CastMiniControllerBinder(
                view,
                presenter,
                model);
    }

    /**
     * Any Throwable from getSharedInstance is caught and turned into null, which makes attach fall
     * back to NoCastMiniControllerModel.
     */
    private static CastContext getCastContext(Context context) {
        try {
            return CastContext.getSharedInstance(context.getApplicationContext());
        } catch (Throwable t) {
            return null;
        }
    }
}
