/*
 * Immutable, serializable holder that pairs a stage table with result tables. Lombok supplies the
 * getters, equals, hashCode and toString from both fields, and either field may be null.
 */
package ru.vellanix.apps.khl.screens.game;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.StageTable;

@Getter
@EqualsAndHashCode
@ToString
public final class Tables implements Serializable {
    private final StageTable stageTable;
    private final ResultTables resultTables;

    public Tables(StageTable stageTable, ResultTables resultTables) {
        this.stageTable = stageTable;
        this.resultTables = resultTables;
    }
}
