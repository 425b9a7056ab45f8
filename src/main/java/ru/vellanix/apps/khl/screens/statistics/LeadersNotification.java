/*
 * Pairs a leaders list with an error; the model sends both null while loading.
 */
package ru.vellanix.apps.khl.screens.statistics;

import java.util.List;

import lombok.Data;
import ru.vellanix.apps.khl.model.LeadersNomination;

@Data
final class LeadersNotification {

    private final List<LeadersNomination> leaders;
    private final Throwable error;
}
