/*
 * Hosts the line-up screen for one game. onCreate builds the component and keeps its presenter and
 * model, and onCreateView inflates the layout and binds the view to it. onStart and onStop
 * subscribe and unsubscribe the presenter. Game items reach the model either from getGameItem at
 * start or through onGameItem, and a reload requested by the model closes the game.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.EventBus;

import app.game.GameItem;
import app.game.GameItemFragment;

public final class LineUpFragment extends GameItemFragment {

    private LineUpPresenterContract presenter;

    private final LineUpViewImpl view = new LineUpViewImpl();

    private LineUpModel model;

    /**
     * A null game item is ignored, so the model keeps its previous event.
     */
    private void updateModel(LineUpModel model, GameItem gameItem) {
        if (gameItem != null) {
            model.update(gameItem);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter subscribes first. The model's subject also replays its latest
        // notification, so an item pushed while stopped still shows on start.
        presenter.start();
        updateModel(model, getGameItem());
    }

    @Override
    public void onStop() {
        // Ends the presenter's subscription before the fragment stops, so no rows are bound while
        // stopped.
        presenter.stop();
        super.onStop();
    }

    @Override
    protected void onGameItem(GameItem item) {
        updateModel(model, item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is undone in onDestroy.
        EventBus.register(this);
        // The model's refresh ends up here and closes the game instead of reloading in place.
        LineUpComponent component = LineUpComponent.create(getActivity(), view, new Reloader() {
            @Override
            public void reload() {
                LineUpFragment.this.closeGame();
            }
        });
        presenter = component.getPresenter();
        model = component.getModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.game_line_up_visitor_team, parent, false);
        // Binding attaches the list, decorations and click listeners; onDestroyView undoes this
        // with unbind.
        view.bind(root);
        return root;
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        view.unbind();
        super.onDestroyView();
    }
}
