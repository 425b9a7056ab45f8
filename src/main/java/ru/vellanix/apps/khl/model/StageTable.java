/*
 * Serializable standings container whose type field marks which of its team or playoff-stage
 * arrays applies, with Lombok supplying accessors, equality and text form.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public final class StageTable implements Serializable {

    private int id;
    private String title;
    private StageType type;
    private Team[] regular;
    private PlayoffStage[] playoff;
    private PlayoffStage[] playin;

    public StageTable() {
    }

    /**
     * Wraps the given array as a regular-season table by reference, not a copy; id stays 0 and
     * title, playoff and playin stay null.
     */
    public static StageTable from(final Team[] regular) {
        StageTable s = new StageTable();
        s.type = StageType.REGULAR;
        s.regular = regular;
        return s;
    }
}
