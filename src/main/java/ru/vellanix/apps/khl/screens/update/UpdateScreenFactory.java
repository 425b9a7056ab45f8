/*
 * Wires the update screen: a repository built from the context feeds a new presenter, which also
 * receives the view and the listener, and the view is handed that presenter.
 */
package ru.vellanix.apps.khl.screens.update;

import android.content.Context;

import ru.vellanix.apps.khl.screens.update.model.UpdateScreenDataSource;
import ru.vellanix.apps.khl.screens.update.model.UpdateScreenRepository;

final class UpdateScreenFactory {

    private final UpdateScreenView view;
    private final UpdatePresenter  presenter;

    private UpdateScreenFactory(final UpdateScreenView view, final UpdatePresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    public static UpdateScreenFactory create(final Context context,
                                             final UpdateScreenView view,
                                             final UpdateScreenListener listener) {
        final UpdateScreenDataSource prefs = new UpdateScreenRepository(context);
        final UpdatePresenter presenter = new UpdateScreenPresenter(view, listener, prefs);
        view.setPresenter(presenter);
        // The returned holder is not needed by callers such as UpdateDialogFragment.onCreate,
        // which ignores it and relies on setPresenter having already run.
        return new UpdateScreenFactory(view, presenter);
    }
}
