package fenritra;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.model.Team;

/**
 * What FenriTraFragment needs from its team list, whichever layout shows it.
 */
abstract class BaseTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    abstract Team getTeam(int position);

    public abstract void setTeams(Team[] teams);

    abstract void setSelectedIds(Integer[] ids);
}
