package selector;

import java.util.List;

/**
 * Turns the offered teams and the selected ids into list rows, and a row back into its id.
 */
public interface ItemMapper<T, R, I> {
    List<R> mapTeams(List<T> teams, List<I> selectedIds);

    I getTeamId(R item);
}
