/*
 * Snapshot of the search screen state that the model publishes; Lombok generates accessors, equals
 * and a builder, and toBuilder lets each update start from the previous snapshot.
 */
package ru.vellanix.apps.khl.screens.search;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import ru.vellanix.apps.khl.model.Team;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder(toBuilder = true)
@Data
final class ModelStateNotification {

    private boolean isInProgress;
    private List<PlayerItem> playerItems;
    private Throwable error;
    private List<Team> filterTeams;
}
