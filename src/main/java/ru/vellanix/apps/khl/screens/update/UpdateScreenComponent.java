/*
 * Wires the update screen together: build creates the repository from the context and a presenter
 * over the view, router and repository, gives that presenter to the view, and returns both in one
 * holder. The constructor is private, so build is the only way to get a component, and any
 * component it returns already has its view connected to its presenter.
 */
package ru.vellanix.apps.khl.screens.update;

import android.content.Context;

import ru.vellanix.apps.khl.screens.update.model.UpdateScreenRepository;

final class UpdateScreenComponent {

    private final UpdateScreenView view;
    private final UpdatePresenter presenter;

    private UpdateScreenComponent(final UpdateScreenView view, final UpdatePresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    public UpdateScreenView getView() {
        return view;
    }

    public UpdatePresenter getPresenter() {
        return presenter;
    }

    public static UpdateScreenComponent build(final Context context,
                                              final UpdateScreenView view,
                                              final UpdateScreenListener router) {

        final UpdateScreenRepository repository = new UpdateScreenRepository(context);
        final UpdateScreenPresenter presenter = new UpdateScreenPresenter(view, router, repository);
        // The view gets its presenter before the component is returned, so callers never receive
        // an unconnected pair.
        view.setPresenter(presenter);
        return new UpdateScreenComponent(view, presenter);
    }
}
