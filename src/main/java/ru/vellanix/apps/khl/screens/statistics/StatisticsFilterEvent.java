/*
 * Carries a set of nomination names; Lombok supplies the getter and bases equality, hashing and
 * text on that set.
 */
package ru.vellanix.apps.khl.screens.statistics;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class StatisticsFilterEvent {
    private Set<String> nominations;

    public StatisticsFilterEvent(Set<String> nominations) {
        this.nominations = nominations;
    }
}
