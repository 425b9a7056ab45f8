package ru.vellanix.apps.khl.screens.update;

import android.content.Context;

import ru.vellanix.apps.khl.screens.update.model.UpdateScreenRepository;

/**
 * Holds a view and presenter that are already linked to each other.
 */
final class UpdateScreenComponent {

    private final UpdateScreenContract.View view;
    private final UpdateScreenContract.Presenter presenter;

    private UpdateScreenComponent(final UpdateScreenContract.View view, final UpdateScreenContract.Presenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    public UpdateScreenContract.View getView() {
        return view;
    }

    public UpdateScreenContract.Presenter getPresenter() {
        return presenter;
    }

    /**
     * Creates the presenter first, then gives it to the view. The view is linked before the
     * component is returned, so callers get a ready pair.
     */
    public static UpdateScreenComponent build(final Context context,
                                              final UpdateScreenContract.View view,
                                              final UpdateScreenContract.Router router) {

        // Each build makes its own repository from the given context.
        final UpdateScreenRepository repository = new UpdateScreenRepository(context);
        final UpdateScreenPresenter presenter = new UpdateScreenPresenter(view, router, repository);
        view.setPresenter(presenter);
        return new UpdateScreenComponent(view, presenter);
    }
}
