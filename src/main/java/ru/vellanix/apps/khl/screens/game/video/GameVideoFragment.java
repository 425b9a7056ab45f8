/*
 * Shows the video tab for one game: ItemFactory builds a list of video items from the current
 * GameItem, and a GameVideoAdapter shows them in a vertical RecyclerView below a score block. The
 * item list is rebuilt when the view is created and on each onGameItem callback, and the score
 * block's team links are rebound at the same time. The fragment stays registered with EventBus
 * from onCreate to onDestroy. Its view fields exist only from onCreateView to onDestroyView.
 */
package ru.vellanix.apps.khl.screens.game.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;
import ru.vellanix.apps.khl.utils.EventBus;

import app.game.GameFragment;
import app.game.GameItem;
import app.game.GameItemFragment;

/**
 * Video tab of a game screen. It lists video items built from the current GameItem and shows the
 * score block above them.
 */
public final class GameVideoFragment extends GameItemFragment {

    @BindView(R.id.game_score_block)
    protected CalendarEventView mScoreView;

    @BindView(R.id.content_view)
    RecyclerView mContentView;

    private Unbinder unbinder;

    /**
     * Created with the fragment and kept when the view is recreated, so onGameItem can refresh its
     * items even while no view exists.
     */
    private final GameVideoAdapter adapter = new GameVideoAdapter();

    /**
     * Built in onCreate, and bindItems depends on it, so no item list can be built before onCreate
     * has run.
     */
    private ItemFactory itemMapper;

    private void bindItems(GameItem gameInfo) {
        adapter.setItems(itemMapper.createItems(gameInfo));
    }

    @Override
    protected void onGameItem(GameItem gameInfo) {
        bindItems(gameInfo);
        if (mScoreView != null) {
            mScoreView.bindTeamLinks(gameInfo.event, gameInfo.hasSubscriptions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemMapper = new ItemFactory(getContext());
        EventBus.register(this);

        // Ask the parent screen to load products when none are known yet
        if (getGameItem().products == null || getGameItem().products.isEmpty()) {
            // Only a parent of type GameFragment is asked for products; with any other parent, or
            // with none, the request is skipped.
            final Fragment fragment = getParentFragment();
            if (fragment instanceof GameFragment) {
                ((GameFragment) fragment).requestProducts();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(2131558554, container, false);
        unbinder = ButterKnife.bind(this, view);

        mContentView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false));
        mContentView.addItemDecoration(new VideoDividerDecoration(inflater.getContext()));
        // Items are filled in before the adapter is attached, so the first layout already has
        // them.
        bindItems(getGameItem());
        mContentView.setAdapter(adapter);

        mScoreView.setSubscriptionButtonEnabled(true);
        // The score block's subscription button is enabled here and closes the game screen when
        // tapped.
        mScoreView.setSubscriptionButtonOnClickListener((v) -> {
            closeGame();
        });
        mScoreView.bindTeamLinks(getGameItem().event, getGameItem().hasSubscriptions);

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter and the click listener are detached before unbinding, so the view no longer
        // points at this fragment's objects.
        mContentView.setAdapter(null);
        mScoreView.setSubscriptionButtonOnClickListener(null);
        // Unbinding nulls mScoreView and mContentView, which the null check in onGameItem
        // relies on.
        unbinder.unbind();
        // Cleared so the spent Unbinder is not used again, because calling unbind twice on the
        // same binding throws.
        unbinder = null;
        super.onDestroyView();
    }

}
