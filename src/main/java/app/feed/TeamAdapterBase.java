/*
 * Declares the selection and data operations that team list adapters share, so callers can select
 * all, clear, preset ids and supply teams without knowing the concrete adapter.
 */
package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import ru.vellanix.apps.khl.model.Team;

/**
 * Base class for team list adapters
 */
abstract class TeamAdapterBase extends RecyclerView.Adapter {

    abstract void selectAll();

    abstract void setSelectionListener(final SelectionListener listener);

    abstract void setSelectedIds(Set<Integer> ids);

    abstract void submitTeams(Team[] teams);

    abstract void clearSelection();
}
