/*
 * Common base for list adapters that rebuild their rows from a season, tournament and highlighted
 * team id.
 */
package app.playoffs;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Tournament;

abstract class BaseStandingsAdapter extends RecyclerView.Adapter {

    public abstract void setData(Season season, Tournament tournament, int selectedTeamId);
}
