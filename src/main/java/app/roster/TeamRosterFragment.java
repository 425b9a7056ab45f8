/*
 * Club tab that lists the current team's players grouped by role. setTeam stores the team.
 * onCreate builds the RosterAdapter, then either starts a sorted load or reuses players cached
 * from an earlier run, and showPlayers pushes the result into the adapter. While players is null,
 * the progress wheel shows and the list is hidden. The view binding exists only between
 * onCreateView and onDestroyView, so view updates check it for null.
 */
package app.roster;

import rx.Transformers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListScreenBinding3;
import app.club.screens.ClubTabFragment;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.gamer.PlayerParameters;
import ru.vellanix.apps.khl.utils.AppUtils;

import rx.Observable;
import rx.Subscription;

public class TeamRosterFragment extends ClubTabFragment {
  private RosterAdapter adapter;
  private ListScreenBinding3 binding;
  private Subscription disposable;
  private List players;
  private Team team;

  public TeamRosterFragment() {
    setHasOptionsMenu(true);
  }

  /**
   * Orders players by roleOrder through AppUtils.compareAscending, then by name with
   * String.compareTo. This keeps players of one role adjacent, as RosterAdapter's headers require.
   */
  private static int comparePlayers(Player player, Player player2) {
    int compareAscending = AppUtils.compareAscending(roleOrder(player.getRoleKey()), roleOrder(player2.getRoleKey()));
    return compareAscending != 0 ? compareAscending : player.getName().compareTo(player2.getName());
  }

  private void cancelLoading() {
    Subscription disposable = this.disposable;
    if (disposable != null) {
      // Unsubscribing stops a pending result from reaching showPlayers; clearing the field makes a
      // second call do nothing.
      disposable.unsubscribe();
      this.disposable = null;
    }
  }

  private void setupRecyclerView(RecyclerView recyclerView) {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
    // Draw children in reverse order so earlier rows overlap later ones.
    recyclerView.setChildDrawingOrderCallback((childCount, index) -> childCount - index - 1);
    // The frame thickness reuses the simple divider height, truncated to whole pixels.
    recyclerView.addItemDecoration(new RoleDividerDecoration(ContextCompat.getColor(recyclerView.getContext(), R.color.divider), (int) recyclerView.getResources().getDimension(R.dimen.divider_simple_height)));
    recyclerView.setAdapter(this.adapter);
  }

  private static int roleOrder(Player.Role role) {
    if (role == null) {
      // Null roles, shown under the coach header, sort after goalies, defenders and forwards.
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
        throw new UnexpectedEnumValueError();
    }
  }

  private void onPlayerClicked(int position) {
    Player player = this.adapter.getPlayer(position);
    // Only player rows carry the click listener, so this position never lands on a null header
    // slot.
    KhlRouter.getInstance(getActivity()).openPlayer(new PlayerParameters(player.getId(), this.team, null));
  }

  private void showPlayers(List list) {
    // Runs with the sorted list once loading emits; cancelLoading drops the finished subscription.
    cancelLoading();
    this.players = list;
    this.adapter.setData(this.team, list);
    updateProgressVisibility();
  }

  private Observable buildSortedPlayers(Team team) {
    return Observable.from(team.getPlayers()).toSortedList((first, second) -> comparePlayers((Player) first, (Player) second));
  }

  private void loadPlayers(Team team) {
    // The sort goes through Transformers.getIoTransformer before its result reaches showPlayers,
    // and the subscription is kept so it can be cancelled.
    this.disposable = buildSortedPlayers(team).compose(Transformers.getIoTransformer()).subscribe(list -> showPlayers((List) list));
  }

  private void updateProgressVisibility() {
    ListScreenBinding3 listScreenBinding3 = this.binding;
    if (listScreenBinding3 != null) {
      if (this.players == null) {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden list keeps its layout space.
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
    // Only stores the team; players load in onCreate, and only if a team was already set by then.
    this.team = team;
    updateProgressVisibility();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.adapter = new RosterAdapter();
    this.adapter.setClickListener(position -> onPlayerClicked(position));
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
  public void onDestroy() {
    cancelLoading();
    // Clears the adapter, but players stays cached for the next onCreate.
    this.adapter.setData(null, null);
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // The adapter outlives the view until onDestroy, so detaching it here releases the old
    // RecyclerView.
    this.binding.recyclerView.setAdapter(null);
    this.binding = null;
    super.onDestroyView();
  }
}
