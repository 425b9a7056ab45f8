/*
 * Shows the user's chosen club: a header with the club name and logo, plus a list that
 * MyClubAdapter builds from items loaded by MyClubPresenter. The presenter is created and starts
 * loading in Q2, before any view exists, so results are cached in team and items and replayed into
 * the header and adapter in onCreateView. updateHeader picks one of three states: no club chosen,
 * club loaded, or club still loading. EventBus events reload favourites or, on a tournament
 * change, drop the cached data and move the presenter to the new tournament; tapping the logo
 * either clears the club or opens club selection.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.AuthApi;

import ru.vellanix.apps.khl.utils.drawable.DrawableFactory;

import com.squareup.otto.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cache.ImageUriCache;

import com.facebook.drawee.view.SimpleDraweeView;

import di.AppComponent;
import di.AppComponents;

import image.ImageLoader;

import java.util.List;

import ru.vellanix.apps.khl.router.KhlRouter;

import player.PlayerArgs;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.FragmentCallback;
import ru.vellanix.apps.khl.screens.club.ClubFragment;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.storage.TournamentIdProvider;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.FavoriteTeams;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import ru.vellanix.apps.mhl.R;

import time.Clock;

import tournament.TournamentChangedEvent;

public class MyClub extends Fragment {
    private Unbinder unbinder;
    private MyClubPresenter presenter;
    private KhlRouter navigator;
    private Team team;
    /**
     * Null until the presenter delivers data, and reset to null whenever the club or tournament
     * changes.
     */
    private List items;
    @BindView(R.id.name)
    protected TextView mName;
    @BindView(R.id.logo)
    protected SimpleDraweeView mLogo;
    @BindView(R.id.club_not_chosed_text)
    protected TextView mClubNotChoosed;
    @BindView(R.id.calendar)
    protected RecyclerView mCalendar;
    @BindView(R.id.error_messenger)
    protected ErrorMessenger mErrorMessenger;
    @BindView(R.id.progress)
    protected View mProgress;
    @BindView(R.id.content)
    protected View mContent;
    /**
     * Created with the fragment and reused across view recreations; its items are replayed in
     * onCreateView and cleared in V2.
     */
    private MyClubAdapter adapter = new MyClubAdapter();
    private final MyClubAdapter.MyClubAdapterListener adapterListener = new MyClubAdapter.MyClubAdapterListener() {
        @Override
        public void onPlayerClick(Player player) {
            // The request carries the currently shown team, which may be null if data has not
            // loaded.
            PlayerArgs playerRequest = new PlayerArgs(player.getId(), team, null);
            KhlRouter.getInstance(F1()).openPlayer(playerRequest);
        }

        @Override
        public void onFeedItemClick(FeedItem item) {
            navigator.openFeedItem(item);
        }

        @Override
        public void onLinkClick(String url) {
            navigator.openUrl(url);
        }

        @Override
        public void onTeamClick(Team team) {
            final ClubFragment fragment = new ClubFragment.Builder(team).build();
            // If no screen is found, the team click is ignored.
            final FragmentCallback screenNavigator = AppUtils.findScreen(F1());
            if (screenNavigator != null) {

                screenNavigator.onChildVisibilityChanged(fragment, true);
            }
        }

        @Override
        public Event.State getEventState(int position) {
            // Every position gets a null state.
            return null;
        }
    };
    private final MyClubPresenter.MyClubPresenterCallback presenterCallback = new MyClubPresenter.MyClubPresenterCallback() {
        @Override
        public void onDataLoaded(Team team, List items) {
            // Cached before updateHeader runs, so the header takes the loaded branch; if no view
            // is bound, the cache is replayed later by onCreateView.
            MyClub.this.team = team;
            MyClub.this.items = items;
            updateHeader();
            adapter.setItems(items);
        }

        @Override
        public void onError(Throwable th) {
            // The retry action re-runs presenter.load.
            mErrorMessenger.show(th, presenter::load);
        }
    };

    public MyClub() {
        i4(true);
    }

    private void setupCalendar(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(L1()));
        recyclerView.setChildDrawingOrderCallback((i, i2) -> childDrawingOrder(i, i2));
        // The only caller passes mCalendar, so this is the same list as recyclerView.
        mCalendar.setAdapter(adapter);
        mCalendar.n(new CalendarItemDecoration(L1()));
    }

    // Draws the children in reverse order.
    private static int childDrawingOrder(int childCount, int i1) {
        // With 5 children, drawing step 0 returns child 4 and step 4 returns child 0, so the first
        // child is drawn last and sits above any later child it overlaps.
        return childCount - i1 - 1;
    }

    /**
     * The bottom inset pads the list and the error view so their ends clear the system bar, the
     * top inset pads the root, and the insets are returned unconsumed.
     */
    private WindowInsets applyWindowInsets(View view, WindowInsets insets) {
        mCalendar.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        mErrorMessenger.setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        return insets;
    }

    private void chooseClub() {
        FragmentActivity activity = F1();
        KhlRouter.getInstance(activity).chooseClub();
    }

    /**
     * Does nothing without a bound view; otherwise no club shows the chooser logo, a club with a
     * loaded team shows it, and a club whose team is null shows the progress view.
     */
    private void updateHeader() {
        TextView textView = mName;
        if (textView != null) {
            if (!presenter.hasClub()) {
                textView.setText(R.string.my_club_undefined);
                mLogo.setImageResource(R.drawable.choose_my_club_btn);
                mClubNotChoosed.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);
            } else if (team != null) {
                mContent.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.INVISIBLE);
                showTeam(team);
            } else {
                mContent.setVisibility(View.INVISIBLE);
                mProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void Q2(Bundle savedInstanceState) {
        super.Q2(savedInstanceState);
        Context context = L1();
        navigator = KhlRouter.getInstance(F1());
        AppComponent app = AppComponents.from(context);
        AuthApi authApi = app.authApi();
        ImageUriCache imageUriCache = app.getImageUriCache();
        Clock dateProvider = app.clock();
        presenter = new MyClubPresenter(context, authApi, dateProvider, imageUriCache, presenterCallback);
        // Loading starts before onCreateView, so a result may arrive while mName is still null;
        // updateHeader then skips, and the cached data is applied when the view is built.
        presenter.load();
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_club, container, false);
        view.setBackground(DrawableFactory.createAppBackground(view.getContext()));
        view.setOnApplyWindowInsetsListener((v, insets) -> applyWindowInsets(v, insets));
        unbinder = ButterKnife.bind(this, view);
        // Replays items cached from an earlier load or an earlier view.
        adapter.setItems(items);
        adapter.setListener(adapterListener);
        setupCalendar(mCalendar, adapter);
        updateHeader();
        return view;
    }

    @Override
    public void V2() {
        EventBus.unregister(this);
        presenter.destroy();
        // Clearing the items releases the list data, since the adapter field lives on with the
        // fragment.
        adapter.setItems(null);
        navigator = null;
        super.V2();
    }

    @Override
    public void X2() {
        V3().setOnApplyWindowInsetsListener(null);
        adapter.setListener(null);
        // Detaching the adapter stops the long-lived adapter from holding the destroyed
        // RecyclerView.
        mCalendar.setAdapter(null);
        unbinder.unbind();
        unbinder = null;
        super.X2();
    }

    @Override
    public void n3() {
        super.n3();
        // The presenter is active only between n3 and o3.
        presenter.setActive(true);
    }

    @Override
    public void o3() {
        presenter.setActive(false);
        super.o3();
    }

    @Subscribe
    public void onFavoriteTeamsUpdate(FavoriteTeams.UpdateEvent event) {
        presenter.reloadFavorites();
    }

    @Subscribe
    public void onTournamentChanged(TournamentChangedEvent event) {
        // With the cache cleared and a club still set, updateHeader falls to the loading branch
        // until the presenter reports data for the new tournament.
        team = null;
        items = null;
        updateHeader();
        adapter.setItems(null);
        presenter.setTournament(TournamentIdProvider.getActualId(L1()));
    }

    private void showTeam(Team team) {
        // Example: the my_club string, a newline and the team name, so the label spans two lines.
        String clubId = g2().getString(R.string.my_club) + "\n";
        mName.setText(clubId + team.getName());
        ImageLoader.loadImage(mLogo, team.getImage());
        mClubNotChoosed.setVisibility(View.GONE);
    }

    @OnClick(R.id.logo)
    void onLogoClick() {
        // With a club set, the tap clears the cache and the club, and updateHeader shows the
        // loading state until the presenter reports; without one, it opens club selection.
        if (presenter.hasClub()) {
            team = null;
            items = null;
            updateHeader();
            adapter.setItems(null);
            presenter.clearClub();
        } else {
            chooseClub();
        }
    }
}
