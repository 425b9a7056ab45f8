/*
 * Lists a team's players in a RecyclerView: goaltenders, defenders, forwards, then players with no
 * role, each group ordered by name. setTeam stores the team; once the adapter exists, loadPlayers
 * sorts team.getPlayers() and hands the list to showPlayers, which stores it, feeds the adapter
 * and swaps the spinner for the list. The players field is the loaded flag: while it is null the
 * spinner shows and a new team starts a load, and once it is set a later team does not reload it.
 */
package ru.vellanix.apps.khl.screens.club.players;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import errors.UnknownRoleException;

import java.util.List;

import m9.g_2;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.gamer.PlayerScreenArgs;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;

import sections.ClubSection;

import t9.e_2;
import t9.m_2;

public class ClubPlayers extends ClubSection {

    @BindView(R.id.contentView)
    RecyclerView mContentView;
    @BindView(R.id.progress)
    View mProgress;

    private Unbinder unbinder;

    private Team team;

    private PlayersAdapter adapter;
    private List<Player> players;
    private m_2 subscription;

    public ClubPlayers() {
        A4(true);
    }

    private void clearSubscription() {
        if (subscription != null) {
            subscription.e();
            subscription = null;
        }
    }

    /**
     * Role rank decides first and name second: a defender (rank 1) comes before any forward (rank
     * 2), and two goaltenders compare by name.
     */
    private static int comparePlayers(final Player o1, final Player o2) {
        final int r1 = roleOrder(o1.getRoleKey());
        final int r2 = roleOrder(o2.getRoleKey());

        int cmp = Integer.compare(r1, r2);
        if (cmp != 0) return cmp;

        return o1.getName().compareTo(o2.getName());
    }

    private void setupRecycler(final RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(f2(), LinearLayoutManager.VERTICAL,
                false));
        // With 5 children, step 0 draws child 4 and step 4 draws child 0, so earlier rows are
        // drawn over later ones.
        recyclerView.setChildDrawingOrderCallback((childCount, i) -> childCount - i - 1);

        int lineColor = ContextCompat.getColor(recyclerView.getContext(), 2131099810);
        int lineWidth = (int) recyclerView.getResources().getDimension(2131165536);

        recyclerView.n(new ItemDividerDecoration(lineColor, lineWidth));
        recyclerView.setAdapter(adapter);
    }

    private static int roleOrder(final Player.Role role) {
        // A null role ranks 3, after forwards; any role not listed throws UnknownRoleException out
        // of the comparator.
        if (role == null) {
            return 3;
        }

        switch (role) {
            case GOALTENDER:
                return 0;
            case DEFENDER:
                return 1;
            case FORWARD:
                return 2;
            default:
                throw new UnknownRoleException();
        }
    }

    private void onPlayerClick(final int position) {
        // The opened screen gets the clicked player's id and the current team.
        final Player player = adapter.getItem(position);
        final PlayerScreenArgs args = new PlayerScreenArgs(player.getId(), team, null);
        KhlRouter.getInstance(Z1()).open(args);
    }

    private void showPlayers(final List<Player> players) {
        // The load has delivered, so its handle is dropped before the list is shown.
        clearSubscription();
        this.players = players;
        adapter.setData(team, players);
        updateVisibility();
    }

    private e_2 sortPlayers(final Team team) {
        return e_2.V(team.getPlayers())
                .a1((o1, o2) -> comparePlayers((Player) o1, (Player) o2));
    }

    @SuppressWarnings("unchecked")
    private void loadPlayers(Team team) {
        subscription = sortPlayers(team)
                .n(g_2.a())
                .E0(list -> showPlayers((List<Player>) list));
    }

    /**
     * mProgress is null before onCreateView binds the views and after unbind, so calls outside
     * that window do nothing; a null players list shows the spinner and hides the list.
     */
    private void updateVisibility() {
        if (mProgress != null) {
            if (players == null) {
                mProgress.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.INVISIBLE);
            } else {
                mProgress.setVisibility(View.INVISIBLE);
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setTeam(final Team team) {
        this.team = team;
        // Loads only when there is an adapter, a non-null team and no list held yet.
        if (adapter != null && team != null && players == null) {
            clearSubscription();
            loadPlayers(team);
        }
        updateVisibility();
    }

    @Override
    public void j3(final Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        adapter = new PlayersAdapter();
        adapter.setOnPlayerClickListener(this::onPlayerClick);
        // A team set before the adapter existed is loaded here, or a list already held goes to the
        // new adapter.
        if (team != null) {
            if (players == null) {
                loadPlayers(team);
            } else {
                adapter.setData(team, players);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(2131558462, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecycler(mContentView);
        updateVisibility();
        return view;
    }

    @Override
    public void o3() {
        // The pending load is dropped first; the players field itself is kept.
        clearSubscription();
        adapter.setData(null, null);
        super.o3();
    }

    @Override
    public void q3() {
        // Detached before unbind, because unbind nulls mContentView.
        mContentView.setAdapter(null);
        unbinder.unbind();
        unbinder = null;
        super.q3();
    }
}
