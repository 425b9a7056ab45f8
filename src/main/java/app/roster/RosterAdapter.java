/*
 * Feeds the roster list. setData flattens a team and a sorted player list into items, using null
 * slots for headers, and builds a parallel stripes list of shading flags. Position 0 maps to type
 * 0 (team header), other null slots to type 1 (role header) and players to type 2. The create and
 * bind methods pick the holder by type, and player clicks come back as adapter positions.
 */
package app.roster;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.IndexCallback;
import ru.vellanix.apps.khl.utils.ViewHolderCallback;

class RosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private IndexCallback clickListener;
  // null entries are the team header (position 0) and role headers.
  private final ArrayList items = new ArrayList();
  private ViewHolderCallback itemClickListener = new ViewHolderCallback() {
    @Override
    public void onViewHolder(RecyclerView.ViewHolder holder) {
      IndexCallback listener = RosterAdapter.this.clickListener;
      int position = holder.getAdapterPosition();
      // NO_POSITION is skipped, because a holder whose item was removed or not yet laid out has no
      // valid position.
      if (listener != null && position != RecyclerView.NO_POSITION) {
        listener.onIndex(position);
      }
    }
  };
  private final ArrayList stripes = new ArrayList();
  private Team team;

  public Player getPlayer(int i) {
    return (Player) this.items.get(i);
  }

  public void setData(Team team, List list) {
    this.items.clear();
    this.stripes.clear();
    if (team != null) {
      this.items.add(null);
      this.team = team;
      this.stripes.add(false);
    }
    if (list != null) {
      Player.Role role = null;
      boolean z = true;
      for (Object obj : list) {
        Player player = (Player) obj;
        // A header is inserted whenever the role differs from the previous player's, so the input
        // must be grouped by role; the stripe restarts at true in each group. For example, a team
        // with two goalies and then a forward gives items [null, null, g1, g2, null, f1] and
        // stripes [false, false, true, false, false, true].
        if (role != player.getRoleKey()) {
          this.items.add(null);
          this.stripes.add(false);
          role = player.getRoleKey();
          z = true;
        }
        this.items.add(player);
        this.stripes.add(Boolean.valueOf(z));
        z = !z;
      }
    }
    notifyDataSetChanged();
  }

  public void setClickListener(IndexCallback indexCallback) {
    this.clickListener = indexCallback;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public int getItemViewType(int i) {
    if (i == 0) {
      return 0;
    }
    return this.items.get(i) == null ? 1 : 2;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    int itemViewType = getItemViewType(i);
    // A role header takes its role from the player right after it, which setData always places
    // there.
    if (itemViewType == 0) {
      ((TeamHeaderViewHolder) holder).bind(this.team);
    } else if (itemViewType == 1) {
      ((RoleHeaderViewHolder) holder).bind(((Player) this.items.get(i + 1)).getRoleKey());
    } else if (itemViewType == 2) {
      ((PlayerViewHolder) holder).bind((Player) this.items.get(i), ((Boolean) this.stripes.get(i)).booleanValue());
    } else {
      throw new AssertionError();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    if (i == 0) {
      return new TeamHeaderViewHolder(viewGroup);
    }
    if (i == 1) {
      return new RoleHeaderViewHolder(viewGroup);
    }
    if (i == 2) {
      return new PlayerViewHolder(viewGroup, this.itemClickListener);
    }
    throw new AssertionError();
  }
}
