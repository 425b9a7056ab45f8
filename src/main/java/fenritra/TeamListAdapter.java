/*
 * Lists teams grouped under division headers in a RecyclerView. setTeams flattens the teams into
 * one list in which a null entry marks a header, and that entry's title, item id and view type all
 * come from the team right after it. setSelectedIds keeps a set of team ids whose rows are bound
 * as activated. Both setters refresh everything with notifyDataSetChanged.
 */
package fenritra;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;

final class TeamListAdapter extends BaseTeamAdapter {

  private final List<Team> teams = new ArrayList<>();
  private final Set<Integer> activatedIds = new HashSet<>();

  public TeamListAdapter() {
    setHasStableIds(true);
  }

  @Override
  Team getTeam(int position) {
    return teams.get(position);
  }

  @Override
  public void setTeams(Team[] items) {
    teams.clear();
    String division = null;
    // A header is added whenever the division differs from the previous team's, so teams must
    // arrive grouped by division: divisions A, A, B give [null, A1, A2, null, B1]. A first team
    // with a null division gets no header.
    for (Team team : items) {
      //divisions delimiters exist in list
      if (!TextUtils.equals(division, team.getDivision())) {
        teams.add(null);
        division = team.getDivision();
      }
      teams.add(team);
    }
    notifyDataSetChanged();
  }

  @Override
  void setSelectedIds(Integer[] items) {
    activatedIds.clear();
    Collections.addAll(activatedIds, items);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return teams.size();
  }

  @Override
  public long getItemId(int adapterPosition) {
    Team team = teams.get(adapterPosition);
    // Stable ids must differ for each row, so a header takes the id of the team after it plus
    // Long.MIN_VALUE. The header before team 5 gets Long.MIN_VALUE + 5, not 5.
    if(team == null) {
      //id of the team at the next position, shifted by min value
      return teams.get(adapterPosition + 1).getId() + Long.MIN_VALUE;
    }
    return team.getId();
  }

  @Override
  public int getItemViewType(int position) {
    return teams.get(position) == null ? 1 : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    //null entries stand for divisions delimiters
    Team team = teams.get(position);
    if(team == null) {
      ((DivisionHeaderViewHolder) holder).setDivisionTitle(teams.get(position + 1).getDivision());
    } else {
      ((TeamViewHolder) holder).bindTeam(team);
      // Activation is set on every bind because holders are recycled and would otherwise keep an
      // earlier team's state.
      final boolean activated = activatedIds.contains(team.getId());
      holder.itemView.setActivated(activated);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return viewType == 1
        ? new DivisionHeaderViewHolder(viewGroup)
        : new TeamViewHolder(viewGroup);
  }

  private static final class TeamViewHolder extends RecyclerView.ViewHolder {

    private final TeamItemView teamView;

    public TeamViewHolder(ViewGroup viewGroup) {
      super(new TeamItemView(viewGroup.getContext()));
      teamView = (TeamItemView) itemView;
      int height = (int) viewGroup.getResources().getDimension(R.dimen.gametracker_team_list_item_height);
      itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
    }

    public void bindTeam(Team team) {
      teamView.setTeam(team);
    }
  }

  protected static final class DivisionHeaderViewHolder extends BaseViewHolder {

    /**
     * Field initializers run after the super constructor, so the header layout is already inflated
     * when findView runs.
     */
    private TextView divisionTitle = (TextView) findView(R.id.gametracker_division_title);

    public DivisionHeaderViewHolder(ViewGroup parent) {
      super(R.layout.gametracker_division_header, parent);
    }

    public void setDivisionTitle(String divisionTitle) {
      this.divisionTitle.setText(divisionTitle);
    }
  }
}
