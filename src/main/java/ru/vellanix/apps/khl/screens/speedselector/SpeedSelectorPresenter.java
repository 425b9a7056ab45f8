package ru.vellanix.apps.khl.screens.speedselector;

import java.util.List;

import dialogs.AudioTrackItem;

/**
 * Shows the available speeds. Picking the already selected speed only closes the view; any other
 * pick is returned as a result.
 */
final class SpeedSelectorPresenter implements SpeedSelectorPresenterContract {

    private final SpeedSelectorView view;
    private final SpeedItemFactory itemFactory;
    private final SpeedSelectorParameters parameters;

    SpeedSelectorPresenter(SpeedSelectorView view,
                                  SpeedItemFactory itemFactory,
                                  SpeedSelectorParameters parameters) {
        this.view = view;
        this.itemFactory = itemFactory;
        this.parameters = parameters;
    }

    @Override
    public void onSpeedSelected(AudioTrackItem speed) {
        float parsedSpeed = itemFactory.parseSpeed(speed);
        // Exact float equality holds because the item id is Float.toString of the same float,
        // which parses back to the identical value.
        if (parsedSpeed == parameters.getSelectedSpeed()) {
            view.close();
        } else {
            // The result keeps the full speed list and carries the new selection.
            view.returnResult(new SpeedSelectorParameters(parameters.getAvailableSpeeds(), parsedSpeed));
        }
    }

    @Override
    public void start() {
        List<AudioTrackItem> items = itemFactory.createItems(parameters.getAvailableSpeeds(), parameters.getSelectedSpeed());
        view.showSpeeds(items);
    }

    @Override
    public void stop() {

    }
}
