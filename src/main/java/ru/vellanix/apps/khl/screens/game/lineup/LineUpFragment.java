package ru.vellanix.apps.khl.screens.game.lineup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.EventBus;

import app.game.GameItem;
import app.game.GameItemFragment;

/**
 * Line-up tab of the game screen. The view object is created once and outlives each inflated
 * layout.
 */
public final class LineUpFragment extends GameItemFragment {

    private LineUpPresenterContract presenter;

    private final LineUpViewImpl view = new LineUpViewImpl();

    private LineUpModel model;

    private void updateModel(LineUpModel model, GameItem gameItem) {
        if (gameItem != null) {
            model.update(gameItem);
        }
    }

    @Override
    public void H3() {
        super.H3();
        presenter.start();
        // presenter.start() runs first, so the notification pushed by the update comes after the
        // presenter has set up its handler on model.observe().
        updateModel(model, getGameItem());
    }

    @Override
    public void I3() {
        // The presenter stops before the superclass method runs.
        presenter.stop();
        super.I3();
    }

    @Override
    protected void onGameItem(GameItem item) {
        // Null game items are ignored, and the model keeps its last event.
        updateModel(model, item);
    }

    @Override
    public void k3(Bundle savedInstanceState) {
        super.k3(savedInstanceState);
        // This registration is undone in p3.
        EventBus.register(this);
        LineUpComponent component = LineUpComponent.create(a2(), view, new Reloader() {
            @Override
            public void reload() {
                // A reload request from the model closes the game instead of refetching.
                LineUpFragment.this.closeGame();
            }
        });
        presenter = component.getPresenter();
        model = component.getModel();
    }

    @Override
    public View o3(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.game_line_up_visitor_team, parent, false);
        view.bind(root);
        return root;
    }

    @Override
    public void p3() {
        EventBus.unregister(this);
        super.p3();
    }

    @Override
    public void r3() {
        // Listeners and the adapter are released before the superclass method runs.
        view.unbind();
        super.r3();
    }
}
