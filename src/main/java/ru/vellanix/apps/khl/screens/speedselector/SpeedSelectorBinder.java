package ru.vellanix.apps.khl.screens.speedselector;

/**
 * Wires a view to a new presenter and item factory. The private constructor leaves bind as the
 * only way to create one.
 */
final class SpeedSelectorBinder {

    private final SpeedSelectorView view;
    private final SpeedSelectorPresenterContract presenter;

    private SpeedSelectorBinder(SpeedSelectorView view,
                                       SpeedSelectorPresenterContract presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    static SpeedSelectorBinder bind(SpeedSelectorView view,
                                    SpeedSelectorParameters parameters) {
        SpeedItemFactory itemFactory = new SpeedItemFactory();
        SpeedSelectorPresenterContract presenter = new SpeedSelectorPresenter(view, itemFactory, parameters);

        // The view receives the presenter before bind returns, so item clicks can reach it.
        view.setPresenter(presenter);

        return new SpeedSelectorBinder(view, presenter);
    }

    public SpeedSelectorPresenterContract getPresenter() {
        return presenter;
    }
}
