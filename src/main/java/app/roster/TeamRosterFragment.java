package app.roster;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListScreenBinding3;
import app.club.screens.ClubTabFragment;

import events.EventBus;

import g7.b_2;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.gamer.PlayerParameters;
import ru.vellanix.apps.khl.utils.AppUtils;

import x9.e_2;
import x9.m_2;

public class TeamRosterFragment extends ClubTabFragment {
  private RosterAdapter adapter;
  private ListScreenBinding3 binding;
  private m_2 disposable;
  private List players;
  private Team team;

  public TeamRosterFragment() {
    B4(true);
  }

  /**
   * Orders goaltenders, then defenders, then forwards, then players with no role, and by name
   * within a role. RosterAdapter needs each role grouped into one run.
   */
  private static int comparePlayers(Player player, Player player2) {
    int compareAscending = AppUtils.compareAscending(roleOrder(player.getRoleKey()), roleOrder(player2.getRoleKey()));
    return compareAscending != 0 ? compareAscending : player.getName().compareTo(player2.getName());
  }

  private void cancelLoading() {
    m_2 disposable = this.disposable;
    if (disposable != null) {
      disposable.e();
      // Cleared, so a later call is a no-op.
      this.disposable = null;
    }
  }

  private void setupRecyclerView(RecyclerView recyclerView) {
    recyclerView.setLayoutManager(new LinearLayoutManager(g2(), 1, false));
    // Draw children in reverse order so earlier rows overlap later ones.
    recyclerView.setChildDrawingOrderCallback((childCount, index) -> childCount - index - 1);
    // The divider thickness is truncated to whole pixels.
    recyclerView.n(new RoleDividerDecoration(ContextCompat.getColor(recyclerView.getContext(), R.color.divider), (int) recyclerView.getResources().getDimension(R.dimen.divider_simple_height)));
    recyclerView.setAdapter(this.adapter);
  }

  private static int roleOrder(Player.Role role) {
    if (role == null) {
      // A null role sorts last, and RoleHeaderViewHolder labels that group as coaches.
      return 3;
    }
    switch (role) {
      case FORWARD:
        return 2;
      case DEFENDER:
        return 1;
      case GOALTENDER:
        return 0;
      default:
        // Any other Role constant is rejected.
        throw new b_2();
    }
  }

  private void onPlayerClicked(int position) {
    Player player = this.adapter.getPlayer(position);
    // Only player rows have a click listener, so the position maps to a Player.
    EventBus.from(a2()).post(new PlayerParameters(player.getId(), this.team, null));
  }

  private void showPlayers(List list) {
    // Loading is done, so the handle is dropped before the list is stored.
    cancelLoading();
    this.players = list;
    this.adapter.setData(this.team, list);
    updateProgressVisibility();
  }

  private e_2 buildSortedPlayers(Team team) {
    return e_2.V(team.getPlayers()).a1((first, second) -> comparePlayers((Player) first, (Player) second));
  }

  private void loadPlayers(Team team) {
    // The sorted list arrives in showPlayers.
    this.disposable = buildSortedPlayers(team).n(q9.g_2.a()).C0(list -> showPlayers((List) list));
  }

  private void updateProgressVisibility() {
    ListScreenBinding3 listScreenBinding3 = this.binding;
    if (listScreenBinding3 != null) {
      // A null list means players are still loading. The list is INVISIBLE, not GONE, so it keeps
      // its layout space.
      if (this.players == null) {
        listScreenBinding3.progressWheel.setVisibility(0);
        this.binding.recyclerView.setVisibility(4);
        return;
      }
      listScreenBinding3.progressWheel.setVisibility(4);
      this.binding.recyclerView.setVisibility(0);
    }
  }

  @Override
  public void setTeam(Team team) {
    // Only stores the team; players load in k3, and only if a team was already set by then.
    this.team = team;
    updateProgressVisibility();
  }

  @Override
  public void k3(Bundle bundle) {
    super.k3(bundle);
    this.adapter = new RosterAdapter();
    this.adapter.setClickListener(position -> onPlayerClicked(position));
    // Players already loaded are rebound without sorting again.
    if (this.team != null) {
      List list = this.players;
      if (list == null) {
        loadPlayers(this.team);
      } else {
        this.adapter.setData(this.team, list);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    this.binding = ListScreenBinding3.inflate(layoutInflater, viewGroup, false);
    setupRecyclerView(this.binding.recyclerView);
    updateProgressVisibility();
    return this.binding.getRoot();
  }

  @Override
  public void p3() {
    cancelLoading();
    // Clears the adapter, but players stays cached for the next k3.
    this.adapter.setData(null, null);
    super.p3();
  }

  @Override
  public void r3() {
    // Detaches the adapter before the binding is dropped. A null binding makes
    // updateProgressVisibility a no-op.
    this.binding.recyclerView.setAdapter(null);
    this.binding = null;
    super.r3();
  }
}
