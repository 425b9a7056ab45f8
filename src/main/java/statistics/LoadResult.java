package statistics;

import java.util.List;

import lombok.Value;
import ru.vellanix.apps.khl.model.LeadersNomination;

/**
 * The leaders shown for the current filter, or the error that stopped loading them; both null
 * while loading.
 */
@Value
final class LoadResult {
    List<LeadersNomination> data;
    Throwable error;
}
