/*
 * Android fragment hosting the lineup screen. On create it registers with the event bus and builds
 * the presenter and model through LineUpComponent. It passes in the view delegate and a callback
 * that calls toggleSubscriptionsForEvent. The delegate is attached and detached with the
 * fragment's view, and the presenter runs between onStart and onStop. Game items reach the model
 * on start and on each update from GameItemFragment.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.game.GameItem;
import ru.vellanix.apps.khl.screens.game.GameItemFragment;
import ru.vellanix.apps.khl.utils.EventBus;

public final class GameLineUpFragment extends GameItemFragment {

    private final LineUpViewDelegate mView = new LineUpViewDelegate();
    private LineUpContract.Presenter mPresenter;
    private LineUpContract.Model mModel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.register(this);

        FragmentActivity activity = getActivity();

        LineUpComponent component = LineUpComponent.build(activity, mView, () -> toggleSubscriptionsForEvent());
        mPresenter = component.getPresenter();
        mModel = component.getModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_line_up_fragment, container, false);
        mView.onViewCreated(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.start();
        // The current item is pushed only after the presenter has started, and again on every
        // later update.
        pushGameItemToModel(mModel, getGameItem());
    }

    @Override
    protected void onUpdateGameItem(GameItem gameItem) {
        pushGameItemToModel(mModel, gameItem);
    }

    @Override
    public void onStop() {
        mPresenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mView.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onCreate.
        EventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * A null game item is ignored rather than forwarded to the model.
     */
    private void pushGameItemToModel(LineUpContract.Model model, GameItem gameItem) {
        if (gameItem != null) {
            model.onGameItemUpdate(gameItem);
        }
    }
}
