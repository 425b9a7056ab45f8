package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Regular season standings: conferences, divisions and the whole championship.
 */
@Data
public final class ResultTables implements Serializable {
    private Team[] east;
    private Team[] west;
    private Team[] championship;
    private DivisionTableHolder[] divisions;
}
