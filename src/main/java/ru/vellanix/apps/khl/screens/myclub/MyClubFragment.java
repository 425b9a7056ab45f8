/*
 * Fragment for the user's club screen. It inflates a content binding, fills a recycler with
 * MyClubAdapter, and sends adapter clicks, image taps and error retries to a MyClubPresenterApi.
 * The presenter is built through MyClubModule and registered with this fragment via
 * LifecycleUtils. It calls back into the show methods, which switch the container, progress bar,
 * error messenger, title and list between loading, message, empty and team states. Window insets
 * are turned into padding so content clears the system bars.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ScreenContentBinding;
import app.drawable.IconDrawables;

import image.ImageLoader;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.LifecycleUtils;

public class MyClubFragment extends Fragment implements MyClubView {
    /**
     * Lives as long as the fragment, longer than any one binding, so its listener and items are
     * detached in the teardown methods.
     */
    private final MyClubAdapter adapter = new MyClubAdapter();
    /**
     * Built in k3 from the history header string plus a newline, so the subtitle shows the header
     * on one line and the team name on the next.
     */
    private String headerPrefix;
    /**
     * Click handlers and the error retry dereference this without a null check, so attachPresenter
     * must have run before the user can interact.
     */
    private MyClubPresenterApi presenter;
    /**
     * Exists only between o3 and r3; every show method uses it unguarded.
     */
    private ScreenContentBinding binding;

    public MyClubFragment() {
        B4(true);
    }

    @Override
    public View o3(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false so the fragment machinery adds the root itself; container only
        // supplies layout parameters.
        binding = ScreenContentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void J3(View view, Bundle bundle) {
        super.J3(view, bundle);
        view.setBackground(IconDrawables.createDefaultIcon(view.getContext()));
        view.setOnApplyWindowInsetsListener(this::applyWindowInsets);

        // The listener is attached before the recycler gets the adapter, so no bound row can fire
        // into a null listener.
        adapter.setListener(adapterListener);

        setupRecycler(binding.list, adapter);
        // Everything starts hidden until the presenter sends its first state.
        resetViews();

        // The same image shows the empty-state picture or the club logo, so a tap means retry in
        // both states.
        binding.image.setOnClickListener(v -> presenter.retry());
    }

    @Override
    public void k3(Bundle bundle) {
        super.k3(bundle);
        headerPrefix = I2(R.string.history_header) + "\n";
        LifecycleUtils.addObserver(this, MyClubModule.create(a2(), this).getPresenter());
    }

    @Override
    public void p3() {
        adapter.setItems(null);
        super.p3();
    }

    @Override
    public void r3() {
        // Teardown undoes each hookup made in J3 before binding is dropped; after this any show
        // call would fail on the null binding.
        p4().setOnApplyWindowInsetsListener(null);
        adapter.setListener(null);
        binding.list.setAdapter(null);

        binding.image.setOnClickListener(null);
        binding = null;
        super.r3();
    }

    @Override
    public void attachPresenter(Object presenter) {
        // Any object that is not a MyClubPresenterApi throws ClassCastException here.
        setPresenter((MyClubPresenterApi) presenter);
    }

    public void setPresenter(MyClubPresenterApi presenter) {
        this.presenter = presenter;
    }

    /**
     * Forwards each row click to the presenter unchanged; getGameState supplies no state and
     * returns null for every game id.
     */
    private final MyClubAdapter.ClickListener adapterListener =
            new MyClubAdapter.ClickListener() {

                @Override
                public void onTeamClick(Team team) {
                    presenter.openTeam(team);
                }

                @Override
                public void onFeedItemClick(FeedItem feedItem) {
                    presenter.openFeedItem(feedItem);
                }

                @Override
                public void onPlayerClick(Player player) {
                    presenter.openPlayer(player);
                }

                @Override
                public void onLinkClick(String link) {
                    presenter.openLink(link);
                }

                @Override
                public Event.State getGameState(int gameId) {
                    return null;
                }
            };

    private void setupRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Default LinearLayoutManager, so the list scrolls vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(g2()));
        binding.list.setAdapter(adapter);
        binding.list.n(new SpacingItemDecoration(g2()));
    }

    private WindowInsets applyWindowInsets(View view, WindowInsets insets) {
        // Bottom inset on the list lets the last rows scroll above the navigation bar. The error
        // messenger takes the side and bottom insets, and the root takes the top one. The insets
        // are returned unchanged.
        binding.list.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        binding.errorMessenger.setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        return insets;
    }

    private void resetViews() {
        binding.errorMessenger.hide();
        binding.container.setVisibility(View.INVISIBLE);
        binding.progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgress() {
        binding.container.setVisibility(View.INVISIBLE);
        binding.progress.setVisibility(View.VISIBLE);
        binding.errorMessenger.hide();
    }

    @Override
    public void showMessage(String message) {
        binding.container.setVisibility(View.INVISIBLE);
        binding.progress.setVisibility(View.INVISIBLE);
        // The error's retry action calls refresh on the presenter, unlike the image tap, which
        // calls retry.
        binding.errorMessenger.showError(message, presenter::refresh);
    }

    @Override
    public void showEmpty() {
        // Empty state: placeholder text and image with the title shown and the list removed from
        // layout.
        binding.subtitle.setText(R.string.my_club_empty_message);
        binding.image.setImageResource(R.drawable.myclub_empty);

        binding.title.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);
        binding.container.setVisibility(View.VISIBLE);

        binding.list.setVisibility(View.GONE);
        binding.errorMessenger.hide();
    }

    @Override
    public void showTeamInfo(String teamName, String imageUrl, List items) {
        binding.errorMessenger.hide();

        binding.container.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.INVISIBLE);

        // Subtitle becomes the header prefix, a line break, then the team name.
        binding.subtitle.setText(this.headerPrefix + teamName);
        ImageLoader.loadImage(binding.image, imageUrl);
        binding.title.setVisibility(View.GONE);
        binding.list.setVisibility(View.VISIBLE);
        adapter.setItems(items);
    }
}
