/*
 * Maps dialog events to actions: cancel records in the data source that the screen was shown,
 * later asks the listener to dismiss, and update asks it to open the store; start and stop do
 * nothing.
 */
package ru.vellanix.apps.khl.screens.update;

import ru.vellanix.apps.khl.screens.update.model.UpdateScreenDataSource;

final class UpdateScreenPresenter implements UpdatePresenter {

    private final UpdateScreenView     view;
    private final UpdateScreenListener listener;
    private final UpdateScreenDataSource updater;

    UpdateScreenPresenter(final UpdateScreenView view,
                          final UpdateScreenListener listener,
                          final UpdateScreenDataSource updater) {
        this.view = view;
        this.listener = listener;
        this.updater = updater;
        // Registers itself with the view during construction, so the view has a presenter as soon
        // as this object exists.
        this.view.setPresenter(this);
    }

    @Override
    public void onCancelled() {
        this.updater.saveScreenShown();
    }

    @Override
    public void onLaterClicked() {
        // With UpdateDialogFragment as listener, dismiss runs onCancel first, so later also ends
        // in saveScreenShown.
        this.listener.dismiss();
    }

    @Override
    public void onUpdateClicked() {
        this.listener.openStore();
    }

    @Override
    public void start() {}

    @Override
    public void stop() {}
}
