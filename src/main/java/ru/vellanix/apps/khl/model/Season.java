package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One season of tables_v2: its stage tables and the result tables.
 */
@Data
public final class Season implements Serializable {
    private String season;
    private StageTable[] stages;
    private ResultTables tables;
}
